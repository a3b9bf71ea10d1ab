/*
 * Binds one member of a teaching team per item: a circular avatar taken from the large mobile
 * image, the name, and a role label chosen by isTeacher.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 小班课的授课团队(横向)：头像、名字，以及“讲师”或“助教”
 */
public class ClassTeacherListAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public ClassTeacherListAdapter() {
        super(R.layout.item_class_teacher);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
        ImageView avatar = helper.getView(R.id.item_class_teacher_image);
        // A missing image map or mobile map gives a null URL, which is handled below in the same
        // way as an empty one.
        String url = item.getImageMap() == null || item.getImageMap().getMobileUrlMap() == null
                ? null : item.getImageMap().getMobileUrlMap().getLarge();
        // 占位讲师的头像地址为空，显示默认头像
        if (url == null || url.isEmpty()) {
            // The default avatar is also set explicitly so that a recycled item never keeps
            // another person's picture.
            avatar.setImageResource(R.drawable.me_default_avatar);
        } else {
            GlideUtil.loadCircleHeadImage(mContext, url, avatar);
        }
        helper.setText(R.id.item_class_teacher_name, item.getTeacherName());
        // Everyone who is not a teacher is labelled as an assistant.
        helper.setText(R.id.item_class_teacher_role, item.isTeacher() ? "讲师" : "助教");
    }
}
