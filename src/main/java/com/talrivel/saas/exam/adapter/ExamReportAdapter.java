/*
 * Answer-card adapter: colors each cell by comparing the user's score with the question's full
 * score, and labels the cell with its 1-based number.
 */
package com.talrivel.saas.exam.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.exam.entity.ExamReportQuestionEntity;

import java.util.List;

/**
 * 练习结果的答题卡：每题一格，显示题号；得满分为绿色，部分得分为橙色，未得分为红色
 */
public class ExamReportAdapter extends BaseQuickAdapter<ExamReportQuestionEntity, BaseViewHolder> {

    public ExamReportAdapter(int layoutResId, @Nullable List<ExamReportQuestionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamReportQuestionEntity item) {
        int color;
        // Full marks or more give green. For example, 2 of 5 points gives orange, and 0 or less
        // gives red.
        if (item.getUserScore() >= item.getScore()) {
            color = 0xFF2EB872;
        } else if (item.getUserScore() > 0) {
            color = 0xFFFF8A00;
        } else {
            color = 0xFFE5484D;
        }
        // The number comes from searching the data list for the item, giving its 1-based place in
        // the list.
        helper.setText(R.id.item_exam_report_no, String.valueOf(getData().indexOf(item) + 1));
        helper.setBackgroundColor(R.id.item_exam_report_no, color);
    }
}
