/*
 * Shows a promoter's income totals and registered-user count from AgentIncomePresenter. They are
 * fetched on start and again each time the screen is returned to. Buttons open settlement, the
 * current user's settlement history, income details and a rule page. The rule text comes from the
 * explain extra or, failing that, from the server's response.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.AgentIncomeContract;
import com.talrivel.saas.entity.AgentIncomeEntity;
import com.talrivel.saas.presenter.AgentIncomePresenter;
import com.talrivel.saas.util.Constant;

/**
 * 推广中心（已通过审核的推广员）：累计、可结算、已结算收益和推广注册人数；去结算、结算记录、
 * 收益明细，规则说明（extra "explain"，没有时用服务端的说明）。
 */
public class PromotionCenterActivity extends BaseActivity<AgentIncomePresenter, AgentIncomeEntity> implements AgentIncomeContract.View {

    /**
     * Rule text for RuleActivity. It comes from the extra when one is given; otherwise the first
     * server response fills it.
     */
    private String explain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    public AgentIncomePresenter getPresenter() {
        return new AgentIncomePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.promotion_stateView);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        explain = getIntent().getStringExtra("explain");
        findViewById(R.id.promotion_back).setOnClickListener(v -> finish());
        findViewById(R.id.promotion_settle_btn).setOnClickListener(v -> startActivity(PreSettlementAccountActivity.class));
        findViewById(R.id.promotion_history_btn).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The settlement list opens for the current user's id, passed under Constant.AGENTID.
            bundle.putLong(Constant.AGENTID, localUserId);
            startActivity(SettlementCenterActivity.class, bundle);
        });
        findViewById(R.id.promotion_income_btn).setOnClickListener(v -> startActivity(TotalIncomeActivity.class));
        findViewById(R.id.promotion_rule_btn).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("explain", explain);
            startActivity(RuleActivity.class, bundle);
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.queryAgentIncome(1);
    }

    /**
     * Refetches on every return to this screen without showing the loading view, so the old
     * figures stay visible until the new ones arrive.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 结算之后回来，收益变了
        mPresenter.queryAgentIncome(1);
    }

    @Override
    protected void reloadActivity() {
        // Retry repeats the first load, loading view included.
        initData();
    }

    @Override
    public void showDataSuccess(AgentIncomeEntity entity) {
        AgentIncomeEntity.EntityBean bean = entity.getEntity();
        ((TextView) findViewById(R.id.promotion_total_income)).setText(String.valueOf(bean.getTotalIncome()));
        ((TextView) findViewById(R.id.promotion_available_income)).setText(String.valueOf(bean.getAvailableIncome()));
        ((TextView) findViewById(R.id.promotion_settled_income)).setText(String.valueOf(bean.getSettledIncome()));
        ((TextView) findViewById(R.id.promotion_register_count)).setText(bean.getRegisterCount() + "人");
        // explain is filled only when neither the extra nor an earlier response supplied one, so
        // server text never overwrites an explain passed in.
        if (TextUtils.isEmpty(explain)) {
            explain = bean.getExplain();
        }
    }
}
