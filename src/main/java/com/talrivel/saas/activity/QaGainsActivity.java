/*
 * Shows question-and-answer income: totals, the withdrawable amount and a paged income list, all
 * from one AgentIncomePresenter response per page. Pull-to-refresh, retry and a completed
 * withdrawal reload page 1. Load-more advances currentPage until the adapter holds totalCount
 * entries, and a failed load-more steps it back. The withdraw button asks the presenter to move
 * available income to the account balance; other buttons open the wallet web page or the income
 * rules.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.IncomeAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.AgentIncomeContract;
import com.talrivel.saas.entity.AgentIncomeEntity;
import com.talrivel.saas.presenter.AgentIncomePresenter;
import com.talrivel.saas.util.RefreshUtil;

import java.util.ArrayList;

/**
 * 问答收益：累计和可提现的收益、收益明细（下拉刷新、上拉加载更多），提现到账户余额，我的钱包，
 * 收益说明。
 */
public class QaGainsActivity extends BaseActivity<AgentIncomePresenter, AgentIncomeEntity> implements AgentIncomeContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.gains_title_back)
    ImageView gainsTitleBack;
    @BindView(R.id.gains_list_refresh)
    BGARefreshLayout gainsListRefresh;
    @BindView(R.id.gains_list)
    RecyclerView gainsList;
    @BindView(R.id.all_gains)
    TextView allGains;
    @BindView(R.id.ready_cash)
    TextView readyCash;
    @BindView(R.id.cash_to_account)
    TextView cashToAccount;

    /** H5 页的类型：我的钱包（与"我的"页相同） */
    private static final int H5_TAG_ACCOUNT = 1;
    private IncomeAdapter adapter;
    private int currentPage = 1;
    /**
     * Entry count reported by the latest response. Load-more stops once the adapter holds this
     * many.
     */
    private int totalCount;
    /**
     * Rule text from the latest response, passed to RuleActivity; it is null before the first
     * response.
     */
    private String explain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qa_gains;
    }

    @Override
    public AgentIncomePresenter getPresenter() {
        return new AgentIncomePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return gainsListRefresh;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        gainsListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        gainsListRefresh.setDelegate(this);
        gainsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeAdapter(new ArrayList<>());
        gainsList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.queryQaGains(currentPage);
    }

    @Override
    protected void reloadActivity() {
        // Back to page 1 without the loading view. Pull-to-refresh and a completed withdrawal both
        // come through here.
        currentPage = 1;
        mPresenter.queryQaGains(currentPage);
    }

    @Override
    public void showDataSuccess(AgentIncomeEntity entity) {
        AgentIncomeEntity.EntityBean bean = entity.getEntity();
        allGains.setText(String.valueOf(bean.getTotalIncome()));
        readyCash.setText(String.valueOf(bean.getAvailableIncome()));
        // Withdrawing needs a positive available amount; 0 disables the button.
        cashToAccount.setEnabled(bean.getAvailableIncome() > 0);
        explain = bean.getExplain();
        totalCount = bean.getTotalCount();
        if (currentPage == 1) {
            adapter.setNewData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
        // Both states are ended, because the response does not say whether it answers a refresh or
        // a load-more.
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // The page is stepped back only for a failed load-more. For example, failing page 3
        // returns to 2, so the next load-more retries 3.
        if (gainsListRefresh.isLoadingMore() && currentPage > 1) {
            currentPage--;
        }
        gainsListRefresh.endRefreshing();
        gainsListRefresh.endLoadingMore();
    }

    /** 提现成功：重新取收益 */
    @Override
    public void applyResult() {
        showShortToast("已提现到账户余额");
        reloadActivity();
    }

    @OnClick({R.id.gains_title_back, R.id.cash_to_account, R.id.my_account, R.id.gains_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gains_title_back:
                finish();
                break;
            case R.id.cash_to_account:
                // The withdrawal goes through the presenter, and success arrives in applyResult.
                mPresenter.cashQaGains();
                break;
            case R.id.my_account:
                // Opens the wallet web page with tag 1 and a URL made of Address.H5URL plus
                // ACCOUNT_URL.
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra("tag", H5_TAG_ACCOUNT)
                        .putExtra("url", Address.H5URL + Address.ACCOUNT_URL));
                break;
            case R.id.gains_info:
                Bundle bundle = new Bundle();
                bundle.putString("explain", explain);
                startActivity(RuleActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        reloadActivity();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        // Returning false tells the layout that nothing is loading. With 20 entries held and
        // totalCount 20, no request is made; with 10 of 25, page 2 is requested.
        if (adapter.getData().size() >= totalCount) {
            return false;
        }
        currentPage++;
        mPresenter.queryQaGains(currentPage);
        return true;
    }
}
