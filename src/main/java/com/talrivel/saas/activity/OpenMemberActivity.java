/*
 * Shows the list of membership options returned by the presenter, lets the user pick one, and
 * passes its id to SubmitOrderActivity as a member order. getPresenter creates and stores the
 * presenter, and initView attaches it. initData shows a loading view and asks for the list. The
 * presenter answers through showDataSuccess or showDataError. A tap on an item clears every other
 * check flag, marks the tapped entry and stores its id in memberId, and the open-now button
 * refuses to continue while that id is 0. An EventBus message whose what is 1104 closes the
 * screen.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MemberListAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.MyMemberContract;
import com.talrivel.saas.entity.UserMemberBuyRecord;
import com.talrivel.saas.entity.UserMemberEntity;
import com.talrivel.saas.entity.UserMemberListEntity;
import com.talrivel.saas.presenter.MyMemberPresenter;
import com.talrivel.saas.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 开通会员
 */
public class OpenMemberActivity extends BaseActivity<MyMemberPresenter, UserMemberListEntity> implements MyMemberContract.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled in by OpenMemberActivity_ViewBinding from the layout ids named in these annotations.
     */
    @BindView(R.id.member_list_recyclerView)
    RecyclerView memberListRecyclerView;
    @BindView(R.id.open_now)
    Button open_now;
    @BindView(R.id.no_record)
    RelativeLayout no_record;
    /**
     * Backing list for the adapter. It is replaced by the server list on each non-empty result,
     * and onItemClick walks it to clear check flags.
     */
    private List<UserMemberListEntity.EntityBean> mMemberDatas;
    private MemberListAdapter memberListAdapter;
    /**
     * Assigned only in getPresenter. initView, initData and reloadActivity all rely on that call
     * having already happened.
     */
    private MyMemberPresenter myMemberPresenter;
    /**
     * Id of the chosen membership. It stays 0 until an item is tapped, and onViewClicked reads 0
     * as "nothing selected".
     */
    private int memberId;

    @Override
    protected View injectTarget() {
        // Gives the base class the member_stateView container as the target for its loading and
        // state display.
        return findViewById(R.id.member_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void reloadActivity() {
        // The retry path sends the same list query as initData.
        myMemberPresenter.queryUserMemberList();
    }

    @Override
    public MyMemberPresenter getPresenter() {
        // The instance is kept in a field so the other methods can reach it without going through
        // the base class.
        myMemberPresenter = new MyMemberPresenter(this);
        return myMemberPresenter;
    }

    @Override
    protected void initView() {
        myMemberPresenter.attachView(this, this);
        memberListRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts the adapter on an empty list so the RecyclerView can be wired up before any data
        // arrives.
        if (mMemberDatas == null) {
            mMemberDatas = new ArrayList<>();
        }
        memberListAdapter = new MemberListAdapter(R.layout.item_member_list, mMemberDatas);
        memberListAdapter.setOnItemClickListener(this);
        memberListRecyclerView.setAdapter(memberListAdapter);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        // Only code 1104 is acted on. Every other Message delivered here is ignored.
        if (message.what == 1104) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // The loading view goes up before the request, so the result callbacks run while it is
        // showing.
        showLoadingView();
        myMemberPresenter.queryUserMemberList();
    }

    @Override
    public void showDataSuccess(UserMemberListEntity entity) {
        // An empty list hides the list and the open-now button and shows the no-record layout
        // instead.
        if (entity.getEntity().size() == 0) {
            no_record.setVisibility(View.VISIBLE);
            memberListRecyclerView.setVisibility(View.GONE);
            open_now.setVisibility(View.GONE);
        } else {
            no_record.setVisibility(View.GONE);
            memberListRecyclerView.setVisibility(View.VISIBLE);
            open_now.setVisibility(View.VISIBLE);
            // Points the field at the same list passed to setNewData, so onItemClick clears flags
            // on the rows actually displayed.
            mMemberDatas = entity.getEntity();
            memberListAdapter.setNewData(entity.getEntity());
        }
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.member_list_back, R.id.open_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member_list_back:
                finish();
                break;
            case R.id.open_now:
                // A memberId of 0 means no item has been tapped yet, so the user gets a toast
                // instead of moving on.
                if (memberId != 0) {
                    Bundle bundle = new Bundle();
                    // The order type and the member id travel together in the bundle that
                    // SubmitOrderActivity receives.
                    bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_MEMBER);
                    bundle.putInt(Constant.MEMBER_ID_KEY, memberId);
                    startActivity(SubmitOrderActivity.class, bundle);
                } else {
                    showShortToast("请选择要开通的会员");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every flag is cleared before the new one is set, which keeps the choice to one item. For
        // example, tapping row 2 after row 0 unchecks row 0 and then checks row 2.
        for (UserMemberListEntity.EntityBean bean : mMemberDatas) {
            bean.setCheck(false);
        }
        UserMemberListEntity.EntityBean bean = (UserMemberListEntity.EntityBean) adapter.getItem(position);
        memberId = bean.getId();
        bean.setCheck(true);
        // Does a full refresh, because both the previously checked row and the new one change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showIsMember(UserMemberEntity IsMember) {

    }

    @Override
    public void userMemberBuyRecordResult(UserMemberBuyRecord userBuyRecord) {

    }
}
