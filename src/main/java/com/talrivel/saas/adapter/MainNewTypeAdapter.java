/*
 * Binds one live-course entry to a list row: title, price, struck-through original price, joined
 * count, cover image and the next lesson's date and time. The constructor fixes the context and
 * user id for the adapter's lifetime. showBuyNum only stores a flag and does not refresh anything,
 * so a change shows on rows bound after the call. The user id picks the button label. Whether the
 * item has a live catalog decides between the time block and the no-data text.
 */
package com.talrivel.saas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.GlideUtil;

import java.util.List;

public class MainNewTypeAdapter extends BaseQuickAdapter<LiveCourseListEntity.EntityBean.ListBean, BaseViewHolder> {

    private Context context;
    private long userId;
    // 是否显示购买人数
    private boolean showBuyNum;

    public void showBuyNum(boolean flag) {
        showBuyNum = flag;
    }

    public MainNewTypeAdapter(Context context, int layoutResId, @Nullable List<LiveCourseListEntity.EntityBean.ListBean> data, long userId) {
        super(layoutResId, data);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseListEntity.EntityBean.ListBean item) {
        // In BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it GONE, so
        // the count takes no space when hidden.
        if(showBuyNum){
            helper.setGone(R.id.tv_buy_count,true);
        }else{
            helper.setGone(R.id.tv_buy_count,false);
        }
        helper.setText(R.id.course_title, item.getCourseName());
        LinearLayout live_time_lin = helper.getView(R.id.live_time_lin);
        TextView nodata_live_tc = helper.getView(R.id.nodata_live_tc);
        TextView user_img = helper.getView(R.id.user_img);

        // Only an id equal to Constant.USERDEFAULTID gets the first label; any other id gets the
        // second.
        if (userId == Constant.USERDEFAULTID) {
            user_img.setText("参加直播");
        } else {
            user_img.setText("看直播");
        }

        // The check is an exact match on 0.0, so only a zero price shows 免费 in the col_3ec89f
        // colour; a price of 0.01 shows "￥0.01" in col_f94536.
        if (item.getRealPrice() == 0.0) {
            helper.setText(R.id.price, "免费");
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_3ec89f));

        } else {
            helper.setText(R.id.price, "￥" + item.getRealPrice());
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_f94536));
        }
        //删除线
        TextView price_low = helper.getView(R.id.price_low);
        // setFlags replaces every paint flag with strike-through alone, so any other flag already
        // on this view's paint is cleared.
        price_low.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.price_low, "￥" + item.getOrPrice());

        // The joined count is initBuyNum plus the profile's buyCount, and a null profile counts as
        // 0; for example 20 + 15 shows "共35人加入".
        helper.setText(R.id.tv_buy_count, "共" + (item.getInitBuyNum() + (item.getCourseProfile() != null ? item.getCourseProfile().getBuyCount() : 0)) + "人加入");

        ImageView course_img = helper.getView(R.id.course_img);
        // The item must carry an image map with a mobile URL map, because neither is null-checked
        // before the large URL is read.
        GlideUtil.loadMainTypeBg(mContext, item.getImageMap().getMobileUrlMap().getLarge(), course_img);
        //展示直播时间
        if (item.getLiveCourseCatalog() != null) {
            live_time_lin.setVisibility(View.VISIBLE);
            nodata_live_tc.setVisibility(View.GONE);
            String lessonStartTime = item.getLiveCourseCatalog().getLessonStartTime();
            if (!TextUtils.isEmpty(lessonStartTime)) {
                // The time must contain a space. For a value like "yyyy-05-20 19:30:00", the part
                // from the space is " 19:30:00", which splits on ":" into " 19", "30" and "00".
                // time_two therefore shows " 19", keeping the leading space, and time_three shows
                // "30". The date "yyyy-05-20" splits into month "05" and day "20", giving
                // "05月20日". Without a space, indexOf returns -1 and substring throws.
                String substring = lessonStartTime.substring(lessonStartTime.indexOf(" "));
                String[] split = substring.split(":");
                substring = lessonStartTime.substring(0, lessonStartTime.indexOf(" "));
                String[] time = substring.split("-");

                helper.setText(R.id.time_one, time[1] + "月" + time[2] + "日");
                helper.setText(R.id.time_two, split[0]);
                helper.setText(R.id.time_three, split[1]);
            }
        } else {
            // With no catalog, the time block is removed and the no-data text takes its place.
            live_time_lin.setVisibility(View.GONE);
            nodata_live_tc.setVisibility(View.VISIBLE);
        }


    }


}
