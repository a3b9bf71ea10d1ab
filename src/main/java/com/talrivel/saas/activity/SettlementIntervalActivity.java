/*
 * Shows one settlement in detail: its amount, period, payee account, payment state and the income
 * entries it settles. initData shows the loading view and asks AgentIncomePresenter for the id
 * from SETTLEMENTID, and showDataSuccess fills the header text views and the income list from the
 * reply. reloadActivity reruns initData, so a retry fetches the same settlement again.
 */
package com.talrivel.saas.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.IncomeAdapter;
import com.talrivel.saas.adapter.SettlenmentCenterAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.AgentIncomeContract;
import com.talrivel.saas.entity.AgentIncomeEntity;
import com.talrivel.saas.entity.SettlementListEntity;
import com.talrivel.saas.presenter.AgentIncomePresenter;
import com.talrivel.saas.util.Constant;

import java.util.ArrayList;

/**
 * 一次结算（SETTLEMENTID）的详情：金额、时段、收款账户、状态和结算的收益明细。
 */
public class SettlementIntervalActivity extends BaseActivity<AgentIncomePresenter, AgentIncomeEntity> implements AgentIncomeContract.View {

    private IncomeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_interval;
    }

    @Override
    public AgentIncomePresenter getPresenter() {
        return new AgentIncomePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.settlement_interval_stateView);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        findViewById(R.id.settlement_interval_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.settlement_interval_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeAdapter(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
        // A missing extra gives id 0, which is sent to the presenter as is.
        mPresenter.querySettlementDetail(getIntent().getIntExtra(Constant.SETTLEMENTID, 0));
    }

    @Override
    protected void reloadActivity() {
        initData();
    }

    @Override
    public void showDataSuccess(AgentIncomeEntity entity) {
        // The header fields come from this settlement object, while the income rows come from the
        // entity's list.
        SettlementListEntity.EntityBean.SettlementListBean s = entity.getEntity().getSettlement();
        ((TextView) findViewById(R.id.settlement_interval_price)).setText("¥" + s.getPrice());
        ((TextView) findViewById(R.id.settlement_interval_time)).setText("结算时段：" + s.getStartTime() + " 至 " + s.getEndTime());
        ((TextView) findViewById(R.id.settlement_interval_account)).setText(SettlenmentCenterAdapter.account(s));
        ((TextView) findViewById(R.id.settlement_interval_state)).setText("SUCCESS".equals(s.getStates()) ? "已打款" : "待打款");
        // Replaces the list contents, so a reload does not add duplicate rows.
        adapter.setNewData(entity.getEntity().getList());
    }
}
