/*
 * Binds free live sessions: a time range cut from openTime and endTime by fixed offsets, the
 * course name, a status button and a cover image. Both times must be "yyyy-MM-dd HH:mm:ss" strings
 * for the offsets to land right.
 */
package com.talrivel.saas.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewFreeLiveEntity;
import com.talrivel.saas.util.GlideUtil;

import java.util.List;

public class MainNewFreeLiveAdapter extends BaseQuickAdapter<StudyNewFreeLiveEntity.EntityBean, BaseViewHolder> {
    public MainNewFreeLiveAdapter(int layoutResId, @Nullable List<StudyNewFreeLiveEntity.EntityBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, StudyNewFreeLiveEntity.EntityBean item) {
        String openTime = item.getOpenTime();
        String endTime = item.getEndTime();
        // substring(5, length-3) drops "yyyy-" and ":ss" from openTime, leaving "MM-dd HH:mm". The
        // last eight characters of endTime minus ":ss" give "HH:mm", so the title reads "MM-dd
        // HH:mm - HH:mm".
        helper.setText(R.id.free_live_title, openTime.substring(5, openTime.length() - 3
        ) + " - " + endTime.substring(endTime.length() - 8, endTime.length() - 3));
        helper.setText(R.id.content, item.getCourseName());
        TextView tvReservation = helper.getView(R.id.history_reservation_tv);
        // playStatus 1 shows the watch-live label on freelive_livenow; 2 and 3 show not-started
        // and ended on btn_shape_gray; any other value leaves the button as it was.
        if (item.getPlayStatus() == 1){
            tvReservation.setText("看直播");
            tvReservation.setBackgroundResource(R.drawable.freelive_livenow);
        }else if (item.getPlayStatus() == 2){
            tvReservation.setText("未开始");
            tvReservation.setBackgroundResource(R.drawable.btn_shape_gray);
        }else if (item.getPlayStatus() == 3){
            tvReservation.setText("已结束");
            tvReservation.setBackgroundResource(R.drawable.btn_shape_gray);
        }

        ImageView liveImage = helper.getView(R.id.history_item_simg_live);
        // The cover loads only when both imageMap and its mobile URL map are present.
        if (item.getImageMap() != null){
            if (item.getImageMap().getMobileUrlMap() != null){
                GlideUtil.loadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), liveImage);
            }
        }
    }
}
