/*
 * Fills one chosen-course card per ChoiceCourseListBean, taking every value from its
 * getDataTypeMap(): title, summary, sale price, struck-through original price, teacher line,
 * cover, teacher avatar and a course-type tag. BaseQuickAdapter calls convert once for each row it
 * shows. Between calls the adapter keeps only the context and the showBuyNmu flag. A change to the
 * flag shows only in rows bound after it, so set it before the list is filled or rebind the rows.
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

public class MainNewChoiceCourseAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.ChoiceCourseListBean, BaseViewHolder> {
    private Context context;
    /**
     * Defaults to false; when true the teacher line also carries the summed buyer count.
     */
    private boolean showBuyNmu;
    public MainNewChoiceCourseAdapter(Context context, int layoutResId, @Nullable List<StudyNewEntity.EntityBean.ChoiceCourseListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }
    public void showBuyNmu(boolean showBuyNmu){
        this.showBuyNmu = showBuyNmu;
    }
    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.ChoiceCourseListBean item) {
        helper.setText(R.id.course_title, item.getDataTypeMap().getCourseName());
        helper.setText(R.id.content, item.getDataTypeMap().getSummary());
        // A realPrice of 0 shows the free label in col_3ec89f. Any other price is shown in
        // col_f94536, with the member-course label appended when memberCourse is non-zero, e.g.
        // realPrice 99 and memberCourse 1 give "￥99  会员课".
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
        orPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Only the first teacher is read, so a non-null teacher list must hold at least one entry;
        // a null list falls back to the no-teacher text.
        if (item.getDataTypeMap().getTeacherList() != null){
            if (showBuyNmu){
                // The count is initBuyNum plus the profile's buyCount, e.g. 50 and 7 give "name ·
                // 57位学员", so getCourseProfile() must be non-null whenever the flag is on.
                helper.setText(R.id.teacher_name, item.getDataTypeMap().getTeacherList().get(0).getTeacherName() + " · " + (item.getDataTypeMap().getInitBuyNum() + item.getDataTypeMap().getCourseProfile().getBuyCount()) + "位学员");
            }else{
                helper.setText(R.id.teacher_name, item.getDataTypeMap().getTeacherList().get(0).getTeacherName());
            }
        }else{
            if (showBuyNmu){
                helper.setText(R.id.teacher_name, "暂无讲师 · " + (item.getDataTypeMap().getInitBuyNum() + item.getDataTypeMap().getCourseProfile().getBuyCount()) + "位学员");
            }else{
                helper.setText(R.id.teacher_name, "暂无讲师");
            }
        }
        ImageView userImg = helper.getView(R.id.user_img);
        ImageView courseImg = helper.getView(R.id.course_img);
        GlideUtil.loadMainTypeBg(context, item.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge(), courseImg);
        // The avatar is loaded only when the first teacher has an image map; otherwise user_img
        // keeps what it showed before.
        if (item.getDataTypeMap().getTeacherList() != null){
            if (item.getDataTypeMap().getTeacherList().get(0).getImageMap() != null){
                GlideUtil.loadCircleHeadImage(context, item.getDataTypeMap().getTeacherList().get(0).getImageMap().getMobileUrlMap().getLarge(), userImg);
            }
        }

        TextView tabType = helper.getView(R.id.tab_type);

        // equals is called on the key itself, so it must be non-null; a key outside the five
        // listed leaves tab_type's text unchanged.
        String courseTypeKey = item.getDataTypeMap().getCourseTypeKey();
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
