/*
 * Lists coupons in a dialog and reports the ids of taken coupons to a listener. couponData holds
 * the latest list and is copied into the adapter whenever the view exists. takenIds records what
 * was tapped in the current view, and convert reads it to show each button as taken or not. A
 * single take and the take-all button both add to takenIds before notifying the listener, so no id
 * is reported twice while the view lives.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.entity.CouponActivityEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 领券弹窗：列出可以领取的优惠券，点一张的"领取"领这一张，点"一键领取"领还没领的全部。
 * 领取的结果由调用方处理（失败时调用方关闭弹窗）。
 */
public class TakeCouponDialog extends BaseDialogFragment {

    /**
     * Kept apart from the adapter, so data set before the view exists survives until
     * initComponent.
     */
    private final List<CouponActivityEntity.EntityBean> couponData = new ArrayList<>();
    /** 本次弹窗里已经点过领取的优惠券 */
    private final Set<Integer> takenIds = new HashSet<>();
    private CouponAdapter adapter;
    private OnTakeCouponListener onTakeCouponListener;

    /**
     * 设置（或刷新）优惠券；弹窗还没显示时先保存，显示时再填入列表
     */
    public void setCouponData(List<CouponActivityEntity.EntityBean> data) {
        couponData.clear();
        if (data != null) {
            couponData.addAll(data);
        }
        if (adapter != null) {
            // The adapter gets its own copy, so a later clear of couponData does not empty the
            // shown list.
            adapter.setNewData(new ArrayList<>(couponData));
        }
    }

    public void setOnTakeCouponListener(OnTakeCouponListener onTakeCouponListener) {
        this.onTakeCouponListener = onTakeCouponListener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_take_coupon;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // Each new view starts with nothing taken, even for coupons tapped before the dialog was
        // last closed.
        takenIds.clear();
        RecyclerView list = view.findViewById(R.id.take_coupon_list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new CouponAdapter();
        list.setAdapter(adapter);
        adapter.setNewData(new ArrayList<>(couponData));
        adapter.setOnItemChildClickListener((a, v, position) -> {
            CouponActivityEntity.EntityBean coupon = adapter.getItem(position);
            // A repeated tap on a taken coupon does nothing, so its id is sent at most once.
            if (coupon == null || takenIds.contains(coupon.getId())) {
                return;
            }
            takenIds.add(coupon.getId());
            adapter.notifyDataSetChanged();
            if (onTakeCouponListener != null) {
                onTakeCouponListener.onTakeCoupon(String.valueOf(coupon.getId()));
            }
        });
        view.findViewById(R.id.take_coupon_all).setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            for (CouponActivityEntity.EntityBean coupon : couponData) {
                // Set.add returns false for ids already taken, so this one call both marks and
                // filters; example: coupons 3, 5 and 7 with 5 already taken send 3,7.
                if (takenIds.add(coupon.getId())) {
                    ids.add(String.valueOf(coupon.getId()));
                }
            }
            if (ids.isEmpty()) {
                // With nothing left to take, the button just closes the dialog without calling the
                // listener.
                cancel();
                return;
            }
            adapter.notifyDataSetChanged();
            if (onTakeCouponListener != null) {
                onTakeCouponListener.onTakeAllCoupon(TextUtils.join(",", ids));
            }
        });
        view.findViewById(R.id.take_coupon_close).setOnClickListener(v -> cancel());
    }

    @Override
    protected int setAnimation() {
        return ANIMATION_CENTER;
    }

    @Override
    public void onDestroyView() {
        // Dropped with the view, so setCouponData only stores data while no list is shown.
        adapter = null;
        super.onDestroyView();
    }

    private class CouponAdapter extends BaseQuickAdapter<CouponActivityEntity.EntityBean, BaseViewHolder> {

        CouponAdapter() {
            super(R.layout.item_take_coupon);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponActivityEntity.EntityBean item) {
            helper.setText(R.id.take_coupon_amount, "￥" + formatAmount(item.getAmount()));
            helper.setText(R.id.take_coupon_name, item.getCouponName());
            // A zero or negative limit shows 无门槛; example: a limit of 100.0 shows 满100元可用.
            helper.setText(R.id.take_coupon_limit, item.getLimitAmount() > 0 ? "满" + formatAmount(item.getLimitAmount()) + "元可用" : "无门槛");
            helper.setText(R.id.take_coupon_time, item.getStartTime() + " 至 " + item.getEndTime());
            boolean taken = takenIds.contains(item.getId());
            helper.setText(R.id.take_coupon_take, taken ? "已领取" : "领取");
            // Grey when taken, red otherwise. The child click listener is added for every row, and
            // taken rows are filtered out in the click handler.
            helper.setBackgroundColor(R.id.take_coupon_take, taken ? 0xFFCCCCCC : 0xFFF94536);
            helper.addOnClickListener(R.id.take_coupon_take);
        }
    }

    /**
     * 整数金额不带小数，例如 10.0 显示 10，12.5 显示 12.5
     */
    static String formatAmount(double amount) {
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    /**
     * 领券
     */
    public interface OnTakeCouponListener {
        /** 领取一张 */
        void onTakeCoupon(String couponId);

        /** 一键领取，couponId 是逗号分隔的 id */
        void onTakeAllCoupon(String couponId);
    }
}
