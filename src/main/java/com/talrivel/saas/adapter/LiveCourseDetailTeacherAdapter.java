/*
 * Binds live-course teacher entries, in a layout chosen by the caller, to rows showing a circular
 * avatar, name and description.
 */
package com.talrivel.saas.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.util.GlideUtil;

import java.util.List;

/**
 * 直播课程的讲师列表：头像、名字、简介
 */
public class LiveCourseDetailTeacherAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public LiveCourseDetailTeacherAdapter(@LayoutRes int layoutResId, @Nullable List<LiveCourseDetailEntity.EntityBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
        // The layout passed to the constructor must contain the item_live_teacher image, name and
        // desc ids, since convert looks them up directly.
        ImageView avatar = helper.getView(R.id.item_live_teacher_image);
        // 没有头像地址时用默认头像
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), avatar);
        } else {
            // Setting the default in the else branch also replaces any avatar left over from a
            // recycled row.
            avatar.setImageResource(R.drawable.me_default_avatar);
        }
        helper.setText(R.id.item_live_teacher_name, item.getTeacherName());
        // A null description is shown as empty text.
        helper.setText(R.id.item_live_teacher_desc, item.getDepict() == null ? "" : item.getDepict());
    }
}
