/*
 * A plain RecyclerView adapter for hot live courses. onCreateViewHolder inflates
 * item_main_new_hot_live. onBindViewHolder fills the price, next lesson start time, buyer total
 * and cover for the item at a position. ViewHolder forwards taps on all_lin to an optional
 * listener. Binding stores the position as a tag on all_lin and onClick reads it back, so a click
 * reports the position from the last bind. The hotLiveList reference is kept, not copied by this
 * code, so callers that change that list must notify the adapter.
 */
package com.talrivel.saas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.util.GlideUtil;

import java.util.List;

public class MainNewHotLiveNewAdapter extends RecyclerView.Adapter<MainNewHotLiveNewAdapter.ViewHolder> {
    private Context context;
    private List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList;
    /**
     * Controls only whether tv_buy_count is visible; its text is set either way.
     */
    private boolean showBuyNmu;

    public MainNewHotLiveNewAdapter(Context context, List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList) {
        this.context = context;
        this.hotLiveList = hotLiveList;
    }
    public void showBuyNmu(boolean showBuyNmu){
        this.showBuyNmu = showBuyNmu;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_new_hot_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(hotLiveList.get(position).getDataTypeMap().getCourseName());
        // Free items show the free label in col_3ec89f. Member courses show only the member-course
        // label with no price, and all others show "￥" plus realPrice.
        if (hotLiveList.get(position).getDataTypeMap().getRealPrice() == 0){
            holder.price.setText("免费");
            holder.price.setTextColor(context.getResources().getColor(R.color.col_3ec89f));
        }else {
            if (hotLiveList.get(position).getDataTypeMap().getMemberCourse() == 0){
                holder.price.setText("￥" + hotLiveList.get(position).getDataTypeMap().getRealPrice());
            }else {
                holder.price.setText("会员课");
            }
        }

        // Without a live catalog the time row is hidden and nodata_live_tc is shown instead; with
        // a catalog but an empty start time, the three time views keep their earlier text.
        if (hotLiveList.get(position).getDataTypeMap().getLiveCourseCatalog() != null){
            holder.live_time_lin.setVisibility(View.VISIBLE);
            holder.nodata_live_tc.setVisibility(View.GONE);
            String lessonStartTime = hotLiveList.get(position).getDataTypeMap().getLiveCourseCatalog().getLessonStartTime();
            if (!TextUtils.isEmpty(lessonStartTime)){
                // Cutting at the first space keeps the space: "yyyy-MM-dd HH:mm:ss" gives "
                // HH:mm:ss", so timeArr[0] is " HH" with a leading space and timeArr[1] is "mm".
                // The date part "yyyy-MM-dd" yields "MM月dd日". A string with no space makes indexOf
                // return -1, and substring then throws.
                String substring = lessonStartTime.substring(lessonStartTime.indexOf(" " ));
                String[] timeArr = substring.split(":");

                String dataStr = lessonStartTime.substring(0,lessonStartTime.indexOf(" "));
                String[] dataArr = dataStr.split("-");

                holder.time_one.setText(dataArr[1] + "月" + dataArr[2] + "日");
                holder.time_two.setText(timeArr[0]);
                holder.time_three.setText(timeArr[1]);
            }
        }else{
            holder.live_time_lin.setVisibility(View.GONE);
            holder.nodata_live_tc.setVisibility(View.VISIBLE);
        }

        holder.priceLow.setText("￥"+hotLiveList.get(position).getDataTypeMap().getOrPrice());
        holder.priceLow.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The total is initBuyNum plus buyCount, e.g. 20 and 5 give "共25人参加"; getCourseProfile()
        // must be non-null.
        holder.tv_buy_count.setText("共" + (hotLiveList.get(position).getDataTypeMap().getInitBuyNum() + hotLiveList.get(position).getDataTypeMap().getCourseProfile().getBuyCount()) + "人参加");
        GlideUtil.loadMainTypeBg(context, hotLiveList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge(), holder.courseImage);
        holder.itemView.setTag(position);
        // onClick casts this tag to the item position, so it has to be set on every bind.
        holder.all_lin.setTag(position);
        if (showBuyNmu){
            holder.tv_buy_count.setVisibility(View.VISIBLE);
        }else{
            holder.tv_buy_count.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (hotLiveList != null && !hotLiveList.isEmpty()) {
            return hotLiveList.size();
        } else {
            return 0;
        }
    }

    /**
     * Passing null stops click callbacks, since onClick checks for a listener first.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView price;
        public TextView priceLow;
        public TextView tv_buy_count;
        public TextView time_one;
        public TextView time_two;
        public TextView time_three;
        public LinearLayout all_lin;
        public LinearLayout live_time_lin;
        public TextView nodata_live_tc;


        public ImageView courseImage;


        public ViewHolder(View itemView) {
            super(itemView);
            time_one = itemView.findViewById(R.id.time_one);
            time_two = itemView.findViewById(R.id.time_two);
            time_three = itemView.findViewById(R.id.time_three);
            title = itemView.findViewById(R.id.course_title);
            price = itemView.findViewById(R.id.price);
            priceLow = itemView.findViewById(R.id.price_low);
            tv_buy_count = itemView.findViewById(R.id.tv_buy_count);
            courseImage = itemView.findViewById(R.id.course_img);
            all_lin = itemView.findViewById(R.id.all_lin);
            live_time_lin = itemView.findViewById(R.id.live_time_lin);
            nodata_live_tc = itemView.findViewById(R.id.nodata_live_tc);

            // Only all_lin is given a click listener, so taps elsewhere in the row are not
            // forwarded.
            all_lin.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                int position = (int) v.getTag();
                // Matches the one view registered in the constructor and reports the tap as
                // ITEM_NAME.
                if (v.getId() == R.id.all_lin){
                    mOnItemClickListener.onItemClick(v, ViewName.ITEM_NAME, position);

                }
            }
        }
    }

    //自定义控件集合
    public enum ViewName {
        ITEM,
        ITEM_NAME
    }

    /**
     * Null until setOnItemClickListener is called, and while null all taps are dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

}
