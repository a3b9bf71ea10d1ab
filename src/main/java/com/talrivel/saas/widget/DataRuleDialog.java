/*
 * A dialog fragment showing fixed text that explains how each learning statistic is counted. It
 * fills BaseDialogFragment's hooks with a layout id, a setup step that writes RULES into the
 * content view, and a centred animation.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;

/**
 * 学习中心的数据说明：每一项统计数据是怎么算出来的。
 */
public class DataRuleDialog extends BaseDialogFragment {

    /**
     * Eight numbered rules joined by newlines into one string, shown as-is in a single TextView.
     */
    private static final String RULES = "1. 今日学习：今天观看课程的时长，单位分钟。\n"
            + "2. 连续学习：截至今天连续有学习记录的天数。\n"
            + "3. 完成课程：已学完的课时数，一节课看完即算完成。\n"
            + "4. 参加直播：进入过的直播场次。\n"
            + "5. 完成试卷：交卷的试卷套数。\n"
            + "6. 总签到数：累计签到的天数。\n"
            + "7. 累计学习：所有课程的学习时长之和。\n"
            + "8. 排名：按累计学习时长在全校学员中的名次，超过 99 名显示 99+。";

    @Override
    protected int setContentView() {
        return R.layout.dialog_data_rule;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        TextView content = view.findViewById(R.id.data_rule_content);
        content.setText(RULES);
        // The confirm button closes the dialog through the base class's cancel().
        view.findViewById(R.id.data_rule_confirm).setOnClickListener(v -> cancel());
    }

    @Override
    protected int setAnimation() {
        return ANIMATION_CENTER;
    }
}
