/*
 * Lists an agent's settlement periods page by page, with pull-to-refresh and load-more.
 * currentPage is the shared state: refresh resets it to 1 and load-more increments it.
 * showDataSuccess replaces the list on page 1 and appends on later pages, while showDataError
 * steps the page back after a failed later page. Tapping an item opens SettlementIntervalActivity
 * with that settlement's id.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.SettlenmentCenterAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.SettlementCenterContract;
import com.talrivel.saas.entity.SettlementListEntity;
import com.talrivel.saas.presenter.SettlementCenterPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询账户结算列表
 */
public class SettlementCenterActivity extends BaseActivity<SettlementCenterPresenter, SettlementListEntity> implements SettlementCenterContract.View
    , BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.total_cycle)
    TextView totalCycle;
    @BindView(R.id.settlemnent_recyclerView)
    RecyclerView settlemnentRecyclerView;
    @BindView(R.id.settlemnent_refresh)
    BGARefreshLayout settlemnentRefresh;

    private SettlenmentCenterAdapter settlenmentCenterAdapter;
    /**
     * Page last requested, starting at 1. showDataSuccess reads it to choose between replace and
     * append, and showDataError reads it to decide whether to roll back.
     */
    private int currentPage = 1;
    /**
     * Checked by load-more before it requests a page; refresh sets it to false.
     */
    private boolean isLoadMore;
    private long agentId;

    private SettlementCenterPresenter settlementCenterPresenter;
    /**
     * Empty list the adapter is built on; it is created only if still null.
     */
    private ArrayList<SettlementListEntity.EntityBean.SettlementListBean> mSettlementDatas;

    @Override
    public SettlementCenterPresenter getPresenter() {
        settlementCenterPresenter = new SettlementCenterPresenter(this);
        return settlementCenterPresenter;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.settlemnent_refresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settlement_center;
    }

    @Override
    protected void initView() {
        settlementCenterPresenter.attachView(this,this);

        Bundle extras = getIntent().getExtras();
        // Set to -1 when the extra is absent; it is sent as a string with every page query.
        agentId = extras.getLong(Constant.AGENTID, -1);
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        settlemnentRefresh.setRefreshViewHolder(refreshViewHolder);
        settlemnentRefresh.setDelegate(this);

        settlemnentRecyclerView.setHasFixedSize(true);
        settlemnentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mSettlementDatas == null) {
            mSettlementDatas = new ArrayList<>();
        }
        settlenmentCenterAdapter = new SettlenmentCenterAdapter(R.layout.settlement_item, mSettlementDatas);
        settlenmentCenterAdapter.setOnItemClickListener(this);
        settlemnentRecyclerView.setAdapter(settlenmentCenterAdapter);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initData() {
        // Requests the first page; the answer comes to showDataSuccess or showDataError.
        showLoadingView();
        settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
    }

    @Override
    public void applyResult() {
    }

    /**
     * 展示列表
     *
     * @param settlementList
     */
    @Override
    public void showDataSuccess(SettlementListEntity settlementList) {

        List<SettlementListEntity.EntityBean.SettlementListBean> list = settlementList.getEntity().getSettlementList();
        // The count comes from the response, not from the loaded rows. For example, 25 periods
        // shows 共(25)期 even when only page 1 is loaded.
        totalCycle.setText("共(" + settlementList.getEntity().getTotalCount() + ")期");
        // Page 1 replaces the rows, so a refresh drops older pages; later pages append, so page
        // 2's items follow page 1's.
        if (currentPage == 1) {
            settlenmentCenterAdapter.setNewData(list);
        } else {
            settlenmentCenterAdapter.addData(list);
        }
        // Both end calls run because the response may answer either a refresh or a load-more.
        settlemnentRefresh.endRefreshing();
        settlemnentRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Stepping back lets the next load-more ask for the same page again. For example, if page
        // 3 fails, currentPage returns to 2, and the next pull requests page 3. Page 1 is never
        // lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        settlemnentRefresh.endRefreshing();
        settlemnentRefresh.endLoadingMore();
    }

    @OnClick(R.id.settlement_cycle_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resets paging so the reply replaces the whole list.
        currentPage = 1;
        settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning true tells the layout that a load has started; it stays in that state until
        // showDataSuccess or showDataError ends it.
        if (isLoadMore) {
            return false;
        } else {
            currentPage++;
            settlementCenterPresenter.querySettlementList(String.valueOf(agentId), String.valueOf(currentPage));
            return true;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, so it matches the row as shown after
        // any appended pages.
        SettlementListEntity.EntityBean.SettlementListBean item = (SettlementListEntity.EntityBean.SettlementListBean) adapter.getData().get(position);
        int id = item.getId();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.SETTLEMENTID, id);
        startActivity(SettlementIntervalActivity.class, bundle);
    }
}
