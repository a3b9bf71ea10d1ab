/*
 * Lists the user's orders page by page; BGARefreshLayout drives pull-to-refresh and load-more into
 * an inner OrderAdapter. currentPage and totalCount control paging. Refresh and restart go back to
 * page 1, and load-more goes on only while fewer orders are loaded than the server's total;
 * showDataSuccess replaces or appends by page. Tapping an order opens OrderDetailActivity with its
 * fields in a Bundle. Unpaid orders also show a pay button that opens SubmitOrderActivity with the
 * order number.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MyOrderChildAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.MyOrderContract;
import com.talrivel.saas.entity.MyOrderEntity;
import com.talrivel.saas.presenter.MyOrderPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：新的在前，下拉刷新、上拉加载更多；点订单看详情，未支付的可以去支付。
 */
public class MyOrderActivity extends BaseActivity<MyOrderPresenter, MyOrderEntity> implements MyOrderContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private OrderAdapter adapter;
    /**
     * 1-based page of the last request. Load-more raises it before asking, and showDataError rolls
     * it back.
     */
    private int currentPage = 1;
    /**
     * Total order count from the latest response; load-more compares it with how many orders are
     * loaded.
     */
    private int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public MyOrderPresenter getPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.my_order_refresh);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        findViewById(R.id.my_order_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.my_order_refresh);
        refreshLayout.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        refreshLayout.setDelegate(this);
        RecyclerView list = findViewById(R.id.my_order_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> openDetail(adapter.getItem(position)));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoadingView();
        // Only the first load shows the full loading view; later loads keep the list visible.
        mPresenter.getMyOrderList(currentPage);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从支付页回来时订单状态可能变了
        currentPage = 1;
        mPresenter.getMyOrderList(currentPage);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        mPresenter.getMyOrderList(currentPage);
    }

    @Override
    public void showDataSuccess(MyOrderEntity entity) {
        // Refreshed on every response, so the load-more limit follows the server's current total.
        totalCount = entity.getEntity().getTotalCount();
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // The empty view depends on all loaded orders, not just this page.
        findViewById(R.id.my_order_empty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Both states are ended because the response doesn't tell whether a refresh or a load-more
        // started it.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // Only later pages step back, so the next load-more asks for the failed page again; a
        // failed page 1 stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        reloadActivity();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        // Example: with totalCount 23 and 20 loaded, page 2 is requested; once 23 are loaded,
        // false is returned and the layout doesn't enter the loading state.
        if (adapter.getData().size() >= totalCount) {
            return false;
        }
        currentPage++;
        mPresenter.getMyOrderList(currentPage);
        return true;
    }

    private void openDetail(MyOrderEntity.EntityBean.ListBean order) {
        Bundle bundle = new Bundle();
        bundle.putString("time", order.getCreateTime());
        // Prices and the id are passed as strings made with String.valueOf.
        bundle.putString("allPrice", String.valueOf(order.getSumPrice()));
        bundle.putString("yhPrice", String.valueOf(order.getCouponPrice()));
        bundle.putString("realPrice", String.valueOf(order.getRealPrice()));
        bundle.putString("orderId", String.valueOf(order.getId()));
        bundle.putString(Constant.ORDER_NUM_KEY, order.getOrderNo());
        // The order lines are copied into an ArrayList so they can go into the Bundle as a
        // Serializable.
        bundle.putSerializable(Constant.ORDER_CHILD_DATA_KEY, new ArrayList<>(order.getOrderDetailsList()));
        startActivity(OrderDetailActivity.class, bundle);
    }

    /** 一个订单：订单号、状态、商品、时间、实付款，未支付的带"去支付" */
    private class OrderAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean, BaseViewHolder> {

        OrderAdapter(@Nullable List<MyOrderEntity.EntityBean.ListBean> data) {
            super(R.layout.item_my_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean item) {
            // "INIT" means unpaid, "SUCCESS" paid, and any other value, null included, shows as
            // cancelled; equals on the literal avoids a null check.
            boolean unpaid = "INIT".equals(item.getStates());
            helper.setText(R.id.item_order_num, "订单号：" + item.getOrderNo())
                    .setText(R.id.item_order_state, unpaid ? "待支付" : "SUCCESS".equals(item.getStates()) ? "已支付" : "已取消")
                    .setText(R.id.item_order_time, item.getCreateTime())
                    .setText(R.id.item_order_price, "实付款：¥" + item.getRealPrice())
                    .setGone(R.id.item_order_pay, unpaid);
            RecyclerView goods = helper.getView(R.id.item_order_goods);
            // The nested list gets a new layout manager and adapter on every bind, so recycled
            // rows always show the current order's lines.
            goods.setLayoutManager(new LinearLayoutManager(mContext));
            goods.setAdapter(new MyOrderChildAdapter(R.layout.item_my_order_child_list, item.getOrderDetailsList(), false));
            // The listener is set again on every bind so that a recycled row's button carries the
            // current order's number; the button is visible only for INIT orders.
            helper.getView(R.id.item_order_pay).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.ORDER_NUM_KEY, item.getOrderNo());
                startActivity(SubmitOrderActivity.class, bundle);
            });
        }
    }
}
