/*
 * Binds one class per row: name, intro, member and topic counts, a joined label, and a rounded
 * small image loaded with GlideUtil.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.ClassListEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 班级列表的一行：图片、名称、简介、成员数和讨论数，已加入的标"已加入"。
 */
public class ClassListAdapter extends BaseQuickAdapter<ClassListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ClassListAdapter() {
        super(R.layout.item_class_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.class_item_name, item.getName());
        // A null intro is shown as empty text instead of "null".
        helper.setText(R.id.class_item_intro, item.getIntro() == null ? "" : item.getIntro());
        helper.setText(R.id.class_item_info, item.getMemberNum() + "名成员 · " + item.getTopicNum() + "条讨论");
        // A class the user has not joined gets empty text; the view itself stays in place.
        helper.setText(R.id.class_item_joined, item.isJoined() ? "已加入" : "");
        ImageView image = helper.getView(R.id.class_item_image);
        // The image is requested only when both the image map and its mobile map exist; otherwise
        // no load is started for this row.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadFilletImage(mContext, item.getImageMap().getMobileUrlMap().getSmall(), image);
        }
    }
}
