/*
 * Binds one teacher entry per row: name, description, a combined student and answer count, an
 * optional question fee and a circular avatar loaded through GlideUtil.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 讲师列表的一行：头像、姓名、简介、学员数和回答数；可以提问的讲师显示提问费用。
 */
public class ExperListAdapter extends BaseQuickAdapter<ExperListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ExperListAdapter() {
        super(R.layout.item_exper);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.exper_name, item.getTeacherName());
        helper.setText(R.id.exper_depict, item.getDepict() == null ? "" : item.getDepict());
        helper.setText(R.id.exper_numbers, item.getUserNum() + "位学员 · " + item.getQuestionNum() + "个回答");
        // Only isQuestion == 1 shows a fee. A positive fee of 20 reads ￥20, and zero or less reads
        // 免费提问. The else branch clears the text so a recycled row does not keep another teacher's
        // fee.
        if (item.getIsQuestion() == 1) {
            helper.setText(R.id.exper_fee, item.getQuestionFee() > 0 ? "提问 ￥" + item.getQuestionFee() : "免费提问");
        } else {
            helper.setText(R.id.exper_fee, "");
        }
        ImageView avatar = helper.getView(R.id.exper_avatar);
        // The avatar loads only when both the image map and its mobile URL map exist.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), avatar);
        }
    }
}
