/*
 * Draws each option of one choice question as a key badge plus content text, colored by two letter
 * strings: the keys the user selected and, once answers are shown, the right keys. Both strings go
 * through QuestionContentEntity.normalizeChoice, and each setter redraws every row. A row matches
 * when the string contains its upper-cased key, so a multiple-choice value such as "AC" marks
 * several rows.
 */
package com.talrivel.saas.exam.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.exam.entity.QuestionContentEntity;

import java.util.List;

/**
 * 一道选择题的选项。作答时选中的选项字母以主色显示；显示答案后正确的选项为绿色，选错的为红色。
 */
public class ExamOptionAdapter extends BaseQuickAdapter<QuestionContentEntity.OptionBean, BaseViewHolder> {

    /** 用户选中的选项字母，如 "AC" */
    private String selected = "";
    /** 正确答案的字母，显示答案时才有 */
    private String rightAnswer;
    /**
     * Content text size in sp. Starts at 15 and is applied to each row when it is drawn.
     */
    private float textSize = 15;

    public ExamOptionAdapter(List<QuestionContentEntity.OptionBean> data) {
        super(R.layout.item_exam_option, data);
    }

    public void setSelected(String selected) {
        // Null becomes an empty string, so the containment check in convert never sees null and no
        // option counts as selected.
        this.selected = selected == null ? "" : QuestionContentEntity.normalizeChoice(selected);
        notifyDataSetChanged();
    }

    public String getSelected() {
        return selected;
    }

    /** 显示答案：null 为不显示 */
    public void setRightAnswer(String rightAnswer) {
        // Passing null hides the answer colors again.
        this.rightAnswer = rightAnswer == null ? null : QuestionContentEntity.normalizeChoice(rightAnswer);
        notifyDataSetChanged();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionContentEntity.OptionBean item) {
        String key = item.getOptionKey();
        helper.setText(R.id.exam_option_key, key);
        helper.setText(R.id.exam_option_content, item.getOptionContent());
        TextView content = helper.getView(R.id.exam_option_content);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The key is upper-cased before the lookup, and a null key is never selected or right.
        boolean chosen = key != null && selected.contains(key.toUpperCase());
        boolean right = rightAnswer != null && key != null && rightAnswer.contains(key.toUpperCase());
        int keyBackground;
        int keyColor = R.color.white;
        int contentColor = R.color.col_333333;
        // Order of precedence: right, then chosen but wrong, then chosen, then plain. With right
        // "AC" and selected "AB", A and C are green, B is red and D stays plain, so an unselected
        // right option is still marked green.
        if (rightAnswer != null && right) {
            keyBackground = R.drawable.exam_card_right;
            contentColor = R.color.exam_right;
        } else if (rightAnswer != null && chosen) {
            keyBackground = R.drawable.exam_card_wrong;
            contentColor = R.color.exam_wrong;
        } else if (chosen) {
            keyBackground = R.drawable.exam_option_checked_bg;
            contentColor = R.color.main_color;
        } else {
            // This is the only case where the key text is dark instead of white.
            keyBackground = R.drawable.exam_option_bg;
            keyColor = R.color.col_333333;
        }
        helper.setBackgroundRes(R.id.exam_option_key, keyBackground);
        helper.setTextColor(R.id.exam_option_key, ContextCompat.getColor(mContext, keyColor));
        helper.setTextColor(R.id.exam_option_content, ContextCompat.getColor(mContext, contentColor));
    }
}
