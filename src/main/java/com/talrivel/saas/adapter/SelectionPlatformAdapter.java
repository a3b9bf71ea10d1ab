/*
 * Shows each tenant from the platform list as an item_selection_platform row with its shop name
 * and mobile domain; the layout is fixed in the constructor, so callers supply only data.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SelectionPlatformEntity;

/**
 * 平台（商户）搜索结果：每行显示平台名称和它的网址。
 */
public class SelectionPlatformAdapter extends BaseQuickAdapter<SelectionPlatformEntity.EntityBean, BaseViewHolder> {

    public SelectionPlatformAdapter() {
        super(R.layout.item_selection_platform);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectionPlatformEntity.EntityBean item) {
        helper.setText(R.id.item_platform_name, item.getShopName());
        helper.setText(R.id.item_platform_domain, item.getMobileDomain());
    }
}
