/*
 * Shows the member page. Name and avatar come from intent extras, and three presenter queries fill
 * the plan summary, the member state and the purchase records, each through its own view callback.
 * load fires all three together on first show, on reload and in onRestart, so returning from
 * OpenMemberActivity shows fresh data. The button's text changes between open and renew with the
 * membership state, but it always starts OpenMemberActivity.
 */
package com.talrivel.saas.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MemberRecordAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.MyMemberContract;
import com.talrivel.saas.entity.UserMemberBuyRecord;
import com.talrivel.saas.entity.UserMemberEntity;
import com.talrivel.saas.entity.UserMemberListEntity;
import com.talrivel.saas.presenter.MyMemberInfoPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.UriUtils;

/**
 * 我的会员：头像和昵称（USER_HEAD_URL、USER_NAME_KEY）、是不是会员、可开通的会员和开通记录；
 * "开通会员"进入开通页。
 */
public class MyMemberActivity extends BaseActivity<MyMemberInfoPresenter, UserMemberListEntity> implements MyMemberContract.View {

    private TextView stateText;
    private TextView openButton;
    private TextView plansText;
    private MemberRecordAdapter recordAdapter;

    @Override
    public MyMemberInfoPresenter getPresenter() {
        return new MyMemberInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.my_member_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.title_text)).setText("我的会员");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        String name = getIntent().getStringExtra(Constant.USER_NAME_KEY);
        String head = getIntent().getStringExtra(Constant.USER_HEAD_URL);
        ((TextView) findViewById(R.id.my_member_name)).setText(TextUtils.isEmpty(name) ? "" : name);
        if (!TextUtils.isEmpty(head)) {
            ((SimpleDraweeView) findViewById(R.id.my_member_avatar)).setImageURI(UriUtils.getUri(Constant.ONLINEPIC, head));
        }
        stateText = findViewById(R.id.my_member_state);
        openButton = findViewById(R.id.my_member_open);
        plansText = findViewById(R.id.my_member_plans);
        openButton.setOnClickListener(v -> startActivity(OpenMemberActivity.class));
        RecyclerView records = findViewById(R.id.my_member_records);
        records.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new MemberRecordAdapter();
        // Shown whenever the record list is empty, including before the first answer arrives.
        recordAdapter.setEmptyView(R.layout.empty_question_view, records);
        records.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
        // The loading view is used only here and in reloadActivity; onRestart refreshes while
        // keeping the current content visible.
        showLoadingView();
        load();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从开通页回来时刷新会员状态和记录
        load();
    }

    private void load() {
        mPresenter.queryUserMemberList();
        mPresenter.queryUserIsMember();
        mPresenter.queryUserMemberBuyRecord();
    }

    @Override
    public void showDataSuccess(UserMemberListEntity entity) {
        // Example: plans A at 99 and B at 199 give "可开通：A ￥99；B ￥199". With no plans, only the
        // prefix is shown.
        StringBuilder plans = new StringBuilder("可开通：");
        for (int i = 0; i < entity.getEntity().size(); i++) {
            UserMemberListEntity.EntityBean plan = entity.getEntity().get(i);
            // The separator is added before every plan but the first.
            plans.append(i == 0 ? "" : "；").append(plan.getTitle()).append(" ￥").append(plan.getPrice());
        }
        plansText.setText(plans);
    }

    @Override
    public void showIsMember(UserMemberEntity isMember) {
        // getEntity is a boolean flag, and it sets both the state text and the button label.
        stateText.setText(isMember.getEntity() ? "尊贵会员，会员课程免费学" : "您还不是会员");
        openButton.setText(isMember.getEntity() ? "续费会员" : "开通会员");
    }

    @Override
    public void userMemberBuyRecordResult(UserMemberBuyRecord userBuyRecord) {
        // setNewData replaces the records on each load instead of appending.
        recordAdapter.setNewData(userBuyRecord.getEntity());
    }

    @Override
    protected void reloadActivity() {
        showLoadingView();
        load();
    }
}
