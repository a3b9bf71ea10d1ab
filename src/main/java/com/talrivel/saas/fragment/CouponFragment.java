/*
 * Shows the coupons of one status in a single unpaged list with pull-to-refresh. The status comes
 * from the arguments set by newInstance, defaults to 1, and is sent with every request from
 * initData, refresh and retry. Each response replaces the whole list. An error only ends the
 * refresh and shows a toast.
 */
package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MyCouponAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.CouponContract;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.presenter.CouponPresenter;
import com.talrivel.saas.util.RefreshUtil;

/**
 * 我的优惠券的一页：一种状态（参数 "status"：1 未使用，2 已使用，3 已过期）的优惠券，下拉刷新。
 */
public class CouponFragment extends BaseFragment<CouponPresenter, CouponActivityEntity>
        implements CouponContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.mycoupon_recycler)
    RecyclerView mycouponRecycler;
    @BindView(R.id.mycoupon_refresh)
    BGARefreshLayout mycouponRefresh;

    private MyCouponAdapter adapter;
    /**
     * This default is used when there are no arguments or no "status" key.
     */
    private int status = 1;

    /**
     * The status is kept in the arguments bundle, which Android restores when the fragment is
     * recreated.
     */
    public static CouponFragment newInstance(int status) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CouponPresenter getPresenter() {
        return new CouponPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected int injectTarget() {
        return R.id.mycoupon_refresh;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, getActivity());
        if (getArguments() != null) {
            // A missing key also gives 1.
            status = getArguments().getInt("status", 1);
        }
        mycouponRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(false));
        mycouponRefresh.setDelegate(this);
        mycouponRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyCouponAdapter();
        adapter.setEmptyView(R.layout.empty_coupon_view, mycouponRecycler);
        mycouponRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingView();
        mPresenter.getMyCouponList(status);
    }

    @Override
    public void showDataSuccess(CouponActivityEntity entity) {
        mycouponRefresh.endRefreshing();
        // setNewData replaces the list, so a refresh never duplicates coupons.
        adapter.setNewData(entity.getEntity());
    }

    @Override
    public void showDataError(String message) {
        // The list stays as it was, and the message appears only as a toast.
        mycouponRefresh.endRefreshing();
        showShortToast(message);
    }

    @Override
    protected void doRetry() {
        showLoadingView();
        mPresenter.getMyCouponList(status);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // No loading view is shown on refresh, because the layout's own refresh indicator is
        // already showing.
        mPresenter.getMyCouponList(status);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 优惠券一次取完，没有下一页
        return false;
    }
}
