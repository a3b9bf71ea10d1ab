/*
 * Loads the agent's income summary and entries. initView connects the list to an empty
 * IncomeAdapter. initData shows the loading state and asks the presenter for page 1.
 * showDataSuccess fills the three totals and swaps in the returned entries. A reload from the
 * state view repeats the same first-page query.
 */
package com.talrivel.saas.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.IncomeAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.AgentIncomeContract;
import com.talrivel.saas.entity.AgentIncomeEntity;
import com.talrivel.saas.presenter.AgentIncomePresenter;

import java.util.ArrayList;

/**
 * 我的收益：累计、可结算、已结算的推广收益和最近的收益明细。
 */
public class TotalIncomeActivity extends BaseActivity<AgentIncomePresenter, AgentIncomeEntity> implements AgentIncomeContract.View {

    private IncomeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_total_income;
    }

    @Override
    public AgentIncomePresenter getPresenter() {
        return new AgentIncomePresenter(this);
    }

    @Override
    protected View injectTarget() {
        // Unlike pages that return null here, this supplies a state view for showLoadingView and
        // for reloading to work on.
        return findViewById(R.id.total_income_stateView);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        findViewById(R.id.total_income_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.total_income_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeAdapter(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
        // Only page 1 is ever requested; no further pages are loaded.
        mPresenter.queryAgentIncome(1);
    }

    @Override
    protected void reloadActivity() {
        initData();
    }

    @Override
    public void showDataSuccess(AgentIncomeEntity entity) {
        // Each total is printed with String.valueOf, so its format follows the bean's numeric type
        // and no currency sign is added.
        AgentIncomeEntity.EntityBean bean = entity.getEntity();
        ((TextView) findViewById(R.id.total_income_sum)).setText(String.valueOf(bean.getTotalIncome()));
        ((TextView) findViewById(R.id.total_income_available)).setText(String.valueOf(bean.getAvailableIncome()));
        ((TextView) findViewById(R.id.total_income_settled)).setText(String.valueOf(bean.getSettledIncome()));
        // setNewData replaces the list rather than appending, so a reload does not duplicate
        // entries.
        adapter.setNewData(bean.getList());
    }
}
