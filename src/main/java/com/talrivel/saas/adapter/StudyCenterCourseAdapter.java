/*
 * Binds an enrolled course to a row in the learner's list: cover, type label, name, validity text,
 * progress bar and percentage, last studied lesson, and whether the exam block shows. Type keys
 * map to fixed labels, and any unmatched key falls back to 录播. The exam button is registered as a
 * child view, so taps on it reach the host through the base adapter's item-child click listener
 * rather than the row click.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyCenterEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 我学习的课程列表的适配器
 */
public class StudyCenterCourseAdapter extends BaseQuickAdapter<StudyCenterEntity.EntityBean.ListBean, BaseViewHolder> {
    /**
     * Instantiates a new Study center course adapter.
     */
    public StudyCenterCourseAdapter() {
        super(R.layout.item_study_center_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyCenterEntity.EntityBean.ListBean item) {
        ImageView rmageView = helper.getView(R.id.item_study_course_image);
        GlideUtil.loadFilletImage(mContext,item.getCourse().getImageMap().getMobileUrlMap().getLarge(),rmageView);
        // Matching is exact and case-sensitive, so a key such as "live" falls to the default
        // label; a null key makes the string switch throw NullPointerException.
        switch (item.getCourseTypeKey()){
            case "PACKAGE":
                //套餐
                helper.setText(R.id.item_study_course_type,"套餐");
                break;
            case "COLUMNS":
                //专栏
                helper.setText(R.id.item_study_course_type,"专栏");
                break;
            case "LIVE":
                //直播
                helper.setText(R.id.item_study_course_type,"直播");
                break;
            case "SMALL":
                //小班课
                helper.setText(R.id.item_study_course_type,"小班课");
                break;
            case "ARTICLE":
                //文章
                helper.setText(R.id.item_study_course_type,"文章");
                break;
            default:
                helper.setText(R.id.item_study_course_type,"录播");
                break;
        }
        helper.setText(R.id.item_study_course_name,item.getCourse().getCourseName());
        // validType 1 shows the ready-made validHint; any other value builds the sentence from
        // validTime and the course's dontBuyTime.
        if (item.getValidType() == 1){
            helper.setText(R.id.item_study_valid,"有效期："+item.getValidHint());
        }else {
            helper.setText(R.id.item_study_valid,item.getValidTime()+"之前可反复学习，"+item.getCourse().getDontBuyTime()+"前可自由报名");
        }
        // The cast drops any fraction, so 45.7 fills the bar to 45 while the text reads "45.7%".
        // Above 100, the text is capped at "100%", and ProgressBar clamps the raw value to its
        // maximum.
        helper.setProgress(R.id.item_study_progress,(int) item.getStudySpeed());
        if (item.getStudySpeed() > 100){
            helper.setText(R.id.item_study_progress_tv,"100%");
        }else {
            helper.setText(R.id.item_study_progress_tv,item.getStudySpeed()+"%");
        }
        if (item.getLastCourseCatalog() != null){
            helper.setGone(R.id.item_study_record_layout,true);
            // This compares against lowercase "package" exactly. For a package, the text is
            // prefixed with the sub-course name, e.g. "上次学到：A - B".
            if ("package".equals(item.getLastCourseCatalog().getMaterialTypeKey())){
                helper.setText(R.id.item_study_record,"上次学到："+item.getLastCourseCatalog().getCourse().getCourseName()+" - "+item.getLastCourseCatalog().getCatalogName());
            }else {
                helper.setText(R.id.item_study_record,"上次学到："+item.getLastCourseCatalog().getCatalogName());
            }
        }else {
            // Clearing the text as well as hiding the layout keeps a recycled row from carrying
            // another course's record.
            helper.setGone(R.id.item_study_record_layout,false);
            helper.setText(R.id.item_study_record,"");

        }

        // The exam block is VISIBLE only when isPracticeHave is true and GONE otherwise.
        helper.setGone(R.id.item_study_exam_layout,item.isPracticeHave());

        helper.addOnClickListener(R.id.item_study_open_exam);
    }
}
