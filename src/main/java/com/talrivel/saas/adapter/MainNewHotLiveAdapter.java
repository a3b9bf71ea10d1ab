/*
 * Binds hot live-course rows from HotLiveCourseListBean: title, sale price, crossed-out original
 * price, a group-buy count and a circular cover. It then picks up the row's three time views and
 * splits the item's createTime. Every holder is marked non-recyclable, so each row keeps its own
 * views rather than sharing them with other positions.
 */
package com.talrivel.saas.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.util.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class MainNewHotLiveAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.HotLiveCourseListBean, BaseViewHolder> {
    private int recLen = 11;
    /**
     * A java.util.Timer starts its worker thread when constructed, so each adapter instance
     * creates one.
     */
    Timer timer = new Timer();
    /**
     * Reassigned on every bind, so it points at the time_one view of the row bound most recently.
     */
    private TextView time_one;

    public MainNewHotLiveAdapter(int layoutResId, @Nullable List<StudyNewEntity.EntityBean.HotLiveCourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.HotLiveCourseListBean item) {
        helper.setText(R.id.course_title, item.getDataTypeMap().getCourseName());
        helper.setText(R.id.price, "￥" + item.getDataTypeMap().getRealPrice());

        TextView priceView = helper.getView(R.id.price_low);
        priceView.setText("￥" + item.getDataTypeMap().getOrPrice());
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // Shows only the profile's buyCount followed by the group-buy text, so getCourseProfile()
        // must be non-null.
        helper.setText(R.id.tv_buy_count, item.getDataTypeMap().getCourseProfile().getBuyCount() + "人拼团开启");

        ImageView imageView = helper.getView(R.id.course_img);

        GlideUtil.loadCircleHeadImage(mContext, item.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge(), imageView);
        helper.setIsRecyclable(false);
        time_one = helper.getView(R.id.time_one);
        TextView time_two = helper.getView(R.id.time_two);
        TextView time_three = helper.getView(R.id.time_three);

            Date date = new Date();
            System.out.println(date);//当前时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(date);
            // createTime must hold a date and a time separated by a space. split[0] is the date
            // part and spTime holds its dash-separated fields. minute takes the date part's last
            // two characters, which for a yyyy-MM-dd date is the day.
            String[] split = item.getCreateTime().split(" ");
            String[] spTime = split[0].split("-");
            String minute = split[0].substring(split[0].length() - 2, split[0].length());


            Date minuteD = new Date(Integer.parseInt(spTime[0]), Integer.parseInt(spTime[1]), Integer.parseInt(minute));
            Calendar cal = Calendar.getInstance();
            Date currentTime = new Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

    }


}
