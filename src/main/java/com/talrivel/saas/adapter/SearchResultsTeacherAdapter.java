/*
 * Binds each teacher found by global search to an item_search_teacher row with name, description,
 * learner and answer counts, and a circular avatar.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 搜索结果：讲师。
 */
public class SearchResultsTeacherAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public SearchResultsTeacherAdapter() {
        super(R.layout.item_search_teacher);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.TeacherListBean item) {
        helper.setText(R.id.search_teacher_name, item.getTeacherName());
        helper.setText(R.id.search_teacher_depict, item.getDepict() == null ? "" : item.getDepict());
        // Joins the two counts into one label, so userNum 12 and questionNum 3 show as "12位学员 ·
        // 3个回答".
        helper.setText(R.id.search_teacher_num, item.getUserNum() + "位学员 · " + item.getQuestionNum() + "个回答");
        ImageView avatar = helper.getView(R.id.search_teacher_avatar);
        // Both the image map and its mobile URL map must be non-null before the large avatar URL
        // is read; otherwise the default avatar is used.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), avatar);
        } else {
            // Clears any pending Glide request on this recycled view first, so a slow load for an
            // earlier row cannot replace the default avatar.
            Glide.with(mContext).clear(avatar);
            avatar.setImageResource(R.drawable.me_default_avatar);
        }
    }
}
