/*
 * Binds one live course per row: course name, next lesson start time or a no-schedule notice,
 * price, enrollment count and large cover image.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 直播公开课列表的一行：封面、课程名、下一节课的开始时间、价格和报名人数。
 */
public class ClassroomLiveListAdapter extends BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder> {

    public ClassroomLiveListAdapter() {
        super(R.layout.item_classroom_live_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.classroom_item_title, item.getCourseName());
        // Both the catalog and its start time must be present; otherwise the row reads "暂无排课".
        if (item.getLiveCourseCatalog() != null && item.getLiveCourseCatalog().getLessonStartTime() != null) {
            helper.setText(R.id.classroom_item_time, "开课时间：" + item.getLiveCourseCatalog().getLessonStartTime());
        } else {
            helper.setText(R.id.classroom_item_time, "暂无排课");
        }
        // Only a price of exactly 0 shows "免费"; any other value is shown with "￥".
        if (item.getRealPrice() == 0) {
            helper.setText(R.id.classroom_item_price, "免费");
            // The colour is set in both branches because rows are recycled, and a reused row would
            // otherwise keep the previous row's colour.
            helper.setTextColor(R.id.classroom_item_price, mContext.getResources().getColor(R.color.col_3ec89f));
        } else {
            helper.setText(R.id.classroom_item_price, "￥" + item.getRealPrice());
            helper.setTextColor(R.id.classroom_item_price, mContext.getResources().getColor(R.color.col_f94536));
        }
        // The shown count adds the initial buy number to the real buy count. For example, 100
        // initial and 23 real shows "123人报名"; a missing profile adds 0.
        int buyCount = item.getInitBuyNum() + (item.getCourseProfile() != null ? item.getCourseProfile().getBuyCount() : 0);
        helper.setText(R.id.classroom_item_buy_num, buyCount + "人报名");
        ImageView image = helper.getView(R.id.classroom_item_image);
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadMainTypeBg(mContext, item.getImageMap().getMobileUrlMap().getLarge(), image);
        }
    }
}
