/*
 * Binds the user's coupons to rows. One usable flag, true only for status 1, sets the colour of
 * both the amount and the state. Money is formatted through amount, so whole values drop their
 * decimals.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.CouponActivityEntity;

/**
 * 我的优惠券：面额、名称、使用门槛、有效期和状态；不能再用的券显示成灰色。
 */
public class MyCouponAdapter extends BaseQuickAdapter<CouponActivityEntity.EntityBean, BaseViewHolder> {

    public MyCouponAdapter() {
        super(R.layout.item_my_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponActivityEntity.EntityBean item) {
        boolean usable = item.getStatus() == 1;
        helper.setText(R.id.my_coupon_amount, "￥" + amount(item.getAmount()));
        // The colours are ARGB literals: red when usable, grey otherwise.
        helper.setTextColor(R.id.my_coupon_amount, usable ? 0xFFF94536 : 0xFF999999);
        helper.setText(R.id.my_coupon_name, item.getCouponName());
        // A limit of 100 reads 满100元可用, and zero or less reads 无门槛.
        helper.setText(R.id.my_coupon_limit, item.getLimitAmount() > 0 ? "满" + amount(item.getLimitAmount()) + "元可用" : "无门槛");
        helper.setText(R.id.my_coupon_time, "有效期：" + item.getStartTime() + " 至 " + item.getEndTime());
        String state;
        // Status 1 is 未使用, 2 is 已使用, and every other value is shown as 已过期.
        switch (item.getStatus()) {
            case 1:
                state = "未使用";
                break;
            case 2:
                state = "已使用";
                break;
            default:
                state = "已过期";
                break;
        }
        helper.setText(R.id.my_coupon_state, state);
        helper.setTextColor(R.id.my_coupon_state, usable ? 0xFF3EC89F : 0xFF999999);
    }

    private static String amount(double value) {
        // Whole values print without decimals: 20.0 gives 20, while 20.5 stays 20.5.
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
