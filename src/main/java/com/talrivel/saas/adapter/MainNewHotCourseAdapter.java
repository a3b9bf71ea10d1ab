/*
 * Builds one hot-course card per HotCourseListBean from the same getDataTypeMap() fields: title,
 * summary, prices, teacher line, cover, avatar and type tag. BaseQuickAdapter invokes convert for
 * each row as it appears. The context and the showBuyNmu flag are the only state held across
 * calls, and a new flag value reaches only rows bound afterwards.
 */
package com.talrivel.saas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.util.GlideUtil;

import java.util.List;

public class MainNewHotCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.HotCourseListBean, BaseViewHolder> {
    private Context context;
    /**
     * Off by default; turning it on appends the buyer total to the teacher line.
     */
    private boolean showBuyNmu;
    public MainNewHotCourseAdapter(Context context, int layoutResId, @Nullable List<StudyNewEntity.EntityBean.HotCourseListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }
    public void showBuyNmu(boolean showBuyNmu){
        this.showBuyNmu = showBuyNmu;
    }
    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.HotCourseListBean item) {
        helper.setText(R.id.course_title, item.getDataTypeMap().getCourseName());
        helper.setText(R.id.content, item.getDataTypeMap().getSummary());
        // Free courses (realPrice 0) get the free label in col_3ec89f. Paid ones get col_f94536
        // and "￥" plus the price, e.g. realPrice 199 with memberCourse 0 gives "￥199"; a non-zero
        // memberCourse adds "  会员课".
        if (item.getDataTypeMap().getRealPrice() == 0){
            helper.setText(R.id.price, "免费");
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_3ec89f));
        }else {
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.col_f94536));
            if (item.getDataTypeMap().getMemberCourse() == 0){
                helper.setText(R.id.price, "￥" + item.getDataTypeMap().getRealPrice());
            }else {
                helper.setText(R.id.price, "￥" + item.getDataTypeMap().getRealPrice() + "  会员课");
            }
        }

        helper.setText(R.id.orPrice, "¥" + item.getDataTypeMap().getOrPrice());
        TextView orPrice = helper.getView(R.id.orPrice);
        // Sets the strike-through flag so the original price reads as crossed out.
        orPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // get(0) needs a non-null teacher list to be non-empty; with a null list the line starts
        // with the no-teacher text instead.
        if (item.getDataTypeMap().getTeacherList() != null){
            if (showBuyNmu){
                helper.setText(R.id.teacher_name, item.getDataTypeMap().getTeacherList().get(0).getTeacherName() + " · " + (item.getDataTypeMap().getInitBuyNum() + item.getDataTypeMap().getCourseProfile().getBuyCount()) + "位学员");
            }else{
                helper.setText(R.id.teacher_name, item.getDataTypeMap().getTeacherList().get(0).getTeacherName());
            }
        }else{
            if (showBuyNmu){
                // The buyer total is initBuyNum + buyCount, e.g. 0 and 12 give "暂无讲师 · 12位学员".
                helper.setText(R.id.teacher_name, "暂无讲师 · " + (item.getDataTypeMap().getInitBuyNum() + item.getDataTypeMap().getCourseProfile().getBuyCount()) + "位学员");
            }else{
                helper.setText(R.id.teacher_name, "暂无讲师");
            }
        }

        ImageView userImg = helper.getView(R.id.user_img);
        ImageView courseImg = helper.getView(R.id.course_img);
        GlideUtil.loadMainTypeBg(context, item.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge(), courseImg);
        // With no teacher list, or no image map on the first teacher, user_img keeps whatever it
        // showed before.
        if (item.getDataTypeMap().getTeacherList() != null){
            if (item.getDataTypeMap().getTeacherList().get(0).getImageMap() != null){
                GlideUtil.loadCircleHeadImage(context, item.getDataTypeMap().getTeacherList().get(0).getImageMap().getMobileUrlMap().getLarge(), userImg);
            }
        }


        TextView tabType = helper.getView(R.id.tab_type);
        String courseTypeKey = item.getDataTypeMap().getCourseTypeKey();
        // Unmatched keys leave tab_type untouched, and the key has to be non-null for equals to be
        // called on it.
        if (courseTypeKey.equals("COLUMNS")){
            tabType.setText("专栏");
        }else if (courseTypeKey.equals("PACKAGE")){
            tabType.setText("套餐");
        }else if (courseTypeKey.equals("ARTICLE")){
            tabType.setText("文章");
        }else if (courseTypeKey.equals("VIDEO")){
            tabType.setText("录播");
        }else if (courseTypeKey.equals("LIVE")){
            tabType.setText("直播");
        }
    }
}
