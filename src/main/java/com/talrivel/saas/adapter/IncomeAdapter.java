/*
 * Binds agent income records, handed in at construction, to item_income rows showing title,
 * creation time and amount.
 */
package com.talrivel.saas.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.AgentIncomeEntity;

import java.util.List;

/**
 * 收益明细：来源、时间、金额。
 */
public class IncomeAdapter extends BaseQuickAdapter<AgentIncomeEntity.EntityBean.IncomeBean, BaseViewHolder> {

    public IncomeAdapter(@Nullable List<AgentIncomeEntity.EntityBean.IncomeBean> data) {
        super(R.layout.item_income, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentIncomeEntity.EntityBean.IncomeBean item) {
        // The amount is always prefixed with a plus sign, so a price of 12 shows as +12. No other
        // sign handling is done.
        helper.setText(R.id.item_income_title, item.getTitle())
                .setText(R.id.item_income_time, item.getCreateTime())
                .setText(R.id.item_income_price, "+" + item.getPrice());
    }
}
