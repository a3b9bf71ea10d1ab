/*
 * Binds home-page class items by unwrapping each item's DataTypeMap course, then showing its name,
 * a colour-coded price and a cover image.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 首页云课堂（横向滚动）：封面、课程名和价格。
 */
public class HomeClassLiveListAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.SmallClassListBean, BaseViewHolder> {

    public HomeClassLiveListAdapter() {
        super(R.layout.item_home_class_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.SmallClassListBean item) {
        StudyNewEntity.EntityBean.DataTypeMapBean course = item.getDataTypeMap();
        // Items without course data return early, before any view is touched.
        if (course == null) {
            return;
        }
        helper.setText(R.id.home_class_title, course.getCourseName());
        // A realPrice of exactly 0 shows 免费 in green. Any other value, for example 99, shows ￥99
        // in red.
        if (course.getRealPrice() == 0) {
            helper.setText(R.id.home_class_price, "免费");
            helper.setTextColor(R.id.home_class_price, mContext.getResources().getColor(R.color.col_3ec89f));
        } else {
            helper.setText(R.id.home_class_price, "￥" + course.getRealPrice());
            helper.setTextColor(R.id.home_class_price, mContext.getResources().getColor(R.color.col_f94536));
        }
        ImageView image = helper.getView(R.id.home_class_image);
        // The cover loads only when the image map and the mobile URL map are both present;
        // otherwise nothing is set on the ImageView.
        if (course.getImageMap() != null && course.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadMainTypeBg(mContext, course.getImageMap().getMobileUrlMap().getLarge(), image);
        }
    }
}
