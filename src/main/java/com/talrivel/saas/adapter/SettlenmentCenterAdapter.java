/*
 * Renders settlement records as rows showing the period, the payout account, the amount with a
 * yuan sign and a paid or pending label; the caller supplies the layout and the initial list.
 */
package com.talrivel.saas.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SettlementListEntity;

import java.util.List;

/**
 * 结算记录：结算的时段、账户、金额、状态。
 */
public class SettlenmentCenterAdapter extends BaseQuickAdapter<SettlementListEntity.EntityBean.SettlementListBean, BaseViewHolder> {

    public SettlenmentCenterAdapter(int layoutResId, @Nullable List<SettlementListEntity.EntityBean.SettlementListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementListEntity.EntityBean.SettlementListBean item) {
        // Only the exact state "SUCCESS" shows 已打款; any other value, null included, shows 待打款.
        helper.setText(R.id.item_settlement_time, item.getStartTime() + " 至 " + item.getEndTime())
                .setText(R.id.item_settlement_account, account(item))
                .setText(R.id.item_settlement_price, "¥" + item.getPrice())
                .setText(R.id.item_settlement_state, "SUCCESS".equals(item.getStates()) ? "已打款" : "待打款");
    }

    /** "微信：账号" 或 "支付宝：账号" */
    public static String account(SettlementListEntity.EntityBean.SettlementListBean item) {
        // accountType 2 gets the WeChat prefix and every other value the Alipay prefix, so type 2
        // with account "abc" yields "微信：abc"; being static, it works without an adapter instance.
        return (item.getAccountType() == 2 ? "微信：" : "支付宝：") + item.getAccount();
    }
}
