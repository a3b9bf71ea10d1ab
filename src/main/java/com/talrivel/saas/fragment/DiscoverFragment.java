/*
 * Shows a discovery screen whose toolbar title is set to a fixed string and whose back button is
 * hidden. Each tile opens a different activity when tapped. Of the BaseFragment callbacks, only
 * initData and the click handler do any work, and getLayoutResource supplies the layout.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.ClassroomLiveListActivity;
import com.talrivel.saas.activity.CourseListActivity;
import com.talrivel.saas.activity.InformationListActivity;
import com.talrivel.saas.activity.TeacherActivity;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.main.LiveListNewAct;

public class DiscoverFragment extends BaseFragment {


    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;

    /**
     * 顶部view
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbarPublicTitle.setText("发现");
        // With the back button gone, the toolbar offers no back navigation from this screen.
        toolbarPublicBack.setVisibility(View.GONE);
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void showFragment() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String message) {

    }


    /**
     * Six IDs share this one handler, and a click on an ID that has no case below does nothing.
     */
    @OnClick({R.id.ll_discover_course, R.id.ll_discover_live, R.id.ll_discover_live_classroom,R.id.ll_discover_more,
            R.id.ll_discover_news,R.id.ll_discover_teacher})
    public void onViewClicked(View view) {
        // Each tile ID maps to one activity class, which is started with an explicit Intent that
        // carries no extras. A new tile needs both an ID in the annotation above and a case here.
        switch (view.getId()) {
            case R.id.ll_discover_course:
                startActivity(new Intent(getContext(), CourseListActivity.class));
                break;
                //直播
            case R.id.ll_discover_live:
                startActivity(new Intent(getContext(), LiveListNewAct.class));
                break;
                //专递课堂
            case R.id.ll_discover_live_classroom:
                startActivity(new Intent(getContext(), ClassroomLiveListActivity.class));
                break;
                //  敬请期待
            case R.id.ll_discover_more:

                break;
            case R.id.ll_discover_news:
                startActivity(new Intent(getContext(), InformationListActivity.class));
                break;
            case R.id.ll_discover_teacher:
                startActivity(new Intent(getContext(), TeacherActivity.class));
                break;
        }
    }
}
