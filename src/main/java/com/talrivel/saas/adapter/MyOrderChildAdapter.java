/*
 * Binds the goods lines of an order to rows of a caller-chosen layout, showing the name and, when
 * showPrice is set, the unit price.
 */
package com.talrivel.saas.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.MyOrderEntity;

import java.util.List;

/**
 * 订单里的商品：名称，详情页（showPrice）还显示单价。
 */
public class MyOrderChildAdapter extends BaseQuickAdapter<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean, BaseViewHolder> {
    /**
     * Fixed at construction, so one adapter instance either always or never shows prices.
     */
    private final boolean showPrice;

    public MyOrderChildAdapter(int layoutResId, @Nullable List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> data, boolean showPrice) {
        super(layoutResId, data);
        this.showPrice = showPrice;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean item) {
        // The price text is always filled in. setVisible switches between visible and invisible,
        // so a hidden price still keeps its space in the row.
        helper.setText(R.id.item_order_child_name, item.getShopName())
                .setText(R.id.item_order_child_price, "¥" + item.getPrice())
                .setVisible(R.id.item_order_child_price, showPrice);
    }
}
