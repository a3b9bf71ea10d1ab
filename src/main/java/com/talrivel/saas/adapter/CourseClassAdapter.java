/*
 * Binds one class per item in a horizontal strip: its name and a small cover shown through a
 * Fresco SimpleDraweeView.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.UriUtils;

/**
 * 课程关联的班级(横向一排)：封面与班级名
 */
public class CourseClassAdapter extends BaseQuickAdapter<LiveInteractiveEntity.EntityBean, BaseViewHolder> {

    public CourseClassAdapter() {
        super(R.layout.item_course_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInteractiveEntity.EntityBean item) {
        helper.setText(R.id.item_course_class_name, item.getName());
        // When the image map or mobile map is missing, no URI is set, so the cover keeps what the
        // recycled view last showed.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            SimpleDraweeView cover = helper.getView(R.id.item_course_class_img);
            // The URI comes from UriUtils.getUri, which is given Constant.ONLINEPIC and the small
            // image path.
            cover.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getSmall()));
        }
    }
}
