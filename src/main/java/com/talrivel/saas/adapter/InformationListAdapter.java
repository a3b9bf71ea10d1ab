/*
 * Binds article list items to item_information rows: title, summary, a line joining creation time
 * and click count, and a rounded-corner image loaded through GlideUtil.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.ArticleListEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 资讯列表的一行：标题、摘要、时间和阅读数、配图。
 */
public class InformationListAdapter extends BaseQuickAdapter<ArticleListEntity.EntityBean.ListBean, BaseViewHolder> {

    public InformationListAdapter() {
        super(R.layout.item_information);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.information_title, item.getTitle());
        // A null summary is shown as empty text.
        helper.setText(R.id.information_summary, item.getSummary() == null ? "" : item.getSummary());
        // For example, a click count of 35 gives the creation time followed by " · 35次阅读".
        helper.setText(R.id.information_info, item.getCreateTime() + " · " + item.getClickNum() + "次阅读");
        ImageView image = helper.getView(R.id.information_image);
        // The image loads only when both nested maps exist; otherwise the view is not touched.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadFilletImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), image);
        }
    }
}
