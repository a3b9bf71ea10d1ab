/*
 * Binds the coupon codes offered during checkout to rows of a caller-chosen layout, reading every
 * shown value from each code's nested coupon.
 */
package com.talrivel.saas.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SubmitOrderEntity;

import java.util.List;

/**
 * 下单时可用的优惠券：面额、名称、使用门槛、有效期。
 */
public class OrderCouponAdapter extends BaseQuickAdapter<SubmitOrderEntity.EntityBean.CouponCodeListBean, BaseViewHolder> {

    public OrderCouponAdapter(int layoutResId, @Nullable List<SubmitOrderEntity.EntityBean.CouponCodeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderEntity.EntityBean.CouponCodeListBean item) {
        // Each code is expected to carry a coupon, because the fields below are read from it
        // without a null check.
        SubmitOrderEntity.EntityBean.CouponCodeListBean.CouponBean coupon = item.getCoupon();
        // A limit price of 100 reads 满100元可用, and zero or less reads 无门槛. The end time is shown
        // after 有效期至.
        helper.setText(R.id.item_coupon_amount, "¥" + coupon.getAmount())
                .setText(R.id.item_coupon_title, coupon.getTitle())
                .setText(R.id.item_coupon_limit, coupon.getLimitPrice() > 0 ? "满" + coupon.getLimitPrice() + "元可用" : "无门槛")
                .setText(R.id.item_coupon_time, "有效期至" + coupon.getEndTime());
    }
}
