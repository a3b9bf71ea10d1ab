/*
 * Binds a list of plain shop-name strings to rows of the item_download_shop layout, one name per
 * row, with no click handling of its own.
 */
package com.talrivel.saas.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;

/**
 * 有已下载内容的店铺名列表（没有选过店铺时下载的店铺名为空，显示应用名）
 */
public class DownloadShopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DownloadShopAdapter() {
        super(R.layout.item_download_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // TextUtils.isEmpty covers both null and the empty string, so either one falls back to the
        // app_name string resource.
        helper.setText(R.id.item_download_shop_name, TextUtils.isEmpty(item) ? mContext.getString(R.string.app_name) : item);
    }
}
