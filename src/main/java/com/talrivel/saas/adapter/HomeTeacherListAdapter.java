/*
 * Binds home-page teacher items to rows: name, description and a circular avatar taken from the
 * large mobile image URL.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 首页讲师（两列）：头像、姓名和简介。
 */
public class HomeTeacherListAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.TeacherListBean, BaseViewHolder> {

    public HomeTeacherListAdapter() {
        super(R.layout.item_home_teacher);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.TeacherListBean item) {
        helper.setText(R.id.home_teacher_name, item.getTeacherName());
        // A null description is shown as an empty string.
        helper.setText(R.id.home_teacher_depict, item.getDepict() == null ? "" : item.getDepict());
        ImageView avatar = helper.getView(R.id.home_teacher_avatar);
        // Both nested maps are checked before the large URL is read, since either may be absent.
        // With no map, the avatar view is left untouched.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), avatar);
        }
    }
}
