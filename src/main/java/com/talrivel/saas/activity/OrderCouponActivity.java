/*
 * Lists the coupons handed over in the intent and sends the tapped one back to the calling screen.
 * initView reads the list from the ORDER_TO_COUPON_DATA extra and sets up the RecyclerView.
 * initData then builds the animated adapter over that list, so it depends on initView having run
 * first. A tap puts the coupon's code and its coupon title into a result intent, reports
 * RESULTCODE and finishes. The back button finishes without calling setResult.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.OrderCouponAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.entity.SubmitOrderEntity;
import com.talrivel.saas.util.Constant;

import java.util.List;

public class OrderCouponActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {



    @BindView(R.id.mycoupon_recycler)
    RecyclerView mycouponRecycler;
    private OrderCouponAdapter couponAdapter;
    private List<SubmitOrderEntity.EntityBean.CouponCodeListBean> couponCodeList;
    /**
     * Result code reported with the chosen coupon. The caller has to compare against this same
     * value to recognise the reply.
     */
    private int RESULTCODE = 0X2BE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_coupon;
    }

    @Override
    protected View injectTarget() {
        // Gives the base class no view for a state display.
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initView() {
        // Unchecked cast of the Serializable extra. The sender must store a list of
        // CouponCodeListBean under this key, and if the extra is absent the field is null.
        couponCodeList = (List<SubmitOrderEntity.EntityBean.CouponCodeListBean>) getIntent().getSerializableExtra(Constant.ORDER_TO_COUPON_DATA);
        mycouponRecycler.setHasFixedSize(true);
        mycouponRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    @Override
    protected void initData() {
        couponAdapter = new OrderCouponAdapter(R.layout.item_coupon, couponCodeList);
        couponAdapter.setOnItemClickListener(this);
        //设置加载动画属性动画
        couponAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        //不只加载一次动画
        couponAdapter.isFirstOnly(false);
        // The first three rows appear without the load animation. Rows after them animate every
        // time they come into view, as set by isFirstOnly(false).
        couponAdapter.setNotDoAnimationCount(3);
        mycouponRecycler.setAdapter(couponAdapter);
    }


    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @OnClick(R.id.order_coupon_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's own data, so position indexes the list that is actually shown.
        List<SubmitOrderEntity.EntityBean.CouponCodeListBean> data = adapter.getData();
        String code=data.get(position).getCode();
        String title=data.get(position).getCoupon().getTitle();
        Intent  intent=new Intent();
        intent.putExtra(Constant.COUPON_CODE,code);
        intent.putExtra(Constant.COUPON_NAME,title);
        // Code and title come back as two separate extras under COUPON_CODE and COUPON_NAME.
        setResult(RESULTCODE,intent);
        finish();

    }
}
