/*
 * A screen that hosts ChooseLessonExperFragment in its fragment container and closes when the back
 * view is tapped; its other overrides do nothing.
 */
package com.talrivel.saas.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.fragment.ChooseLessonExperFragment;

public class TeacherActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected View injectTarget() {
        // This screen returns no view for injection.
        return null;
    }

    @Override
    protected void initData() {
        // The fragment is added only when none with this tag exists. After the activity is
        // recreated, the fragment manager restores the old one, and adding again would stack a
        // second copy.
        if (getSupportFragmentManager().findFragmentByTag("teacher_Fragment_tag") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment,
                    ChooseLessonExperFragment.getInstance(), "teacher_Fragment_tag");
            transaction.commit();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_back is the only id bound to this handler, so it is the only case.
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void applyResult() {
    }

}
