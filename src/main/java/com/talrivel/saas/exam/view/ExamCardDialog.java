/*
 * Shows an answer card as a bottom dialog: a six-column grid with one numbered cell per question,
 * colored by that question's status, plus a summary line above it. setCard must be called before
 * the view is built, because initComponent reads the card once to fill both the grid and the
 * summary. The listener is read only when a cell is clicked. That click reports the cell's
 * zero-based position and then closes the dialog.
 */
package com.talrivel.saas.exam.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.exam.entity.ExamCardEntity2;
import com.talrivel.saas.exam.entity.QuestionContentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡：每道题一个题号，未答灰色、已答蓝色、答对绿色、答错红色；点题号跳到那道题。
 */
public class ExamCardDialog extends BaseDialogFragment {

    private ExamCardEntity2.EntityBean card;
    private OnQuestionClickListener listener;

    public void setCard(ExamCardEntity2.EntityBean card) {
        this.card = card;
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_exam_card;
    }

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return ANIMATION_BOTTOM;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.exam_card_close).setOnClickListener(v -> cancel());
        TextView summary = view.findViewById(R.id.exam_card_summary);
        RecyclerView list = view.findViewById(R.id.exam_card_list);
        list.setLayoutManager(new GridLayoutManager(requireActivity(), 6));
        // A null card or a null card list gives an empty grid instead of failing.
        List<ExamCardEntity2.CardBean> cards = card == null || card.getCardList() == null ? new ArrayList<>() : card.getCardList();
        // Status 2 shows the scored summary with right, wrong and unanswered counts. Any other
        // status, or no card at all, shows only the total and the unanswered count, which is 0
        // when there is no card.
        if (card != null && card.getStatus() == 2) {
            summary.setText(String.format("得分 %s / %s，答对 %d 题，答错 %d 题，未答 %d 题", score(card.getScore()),
                    score(card.getTotalScore()), card.getRightCount(), card.getWrongCount(), card.getUndoCount()));
        } else {
            summary.setText(String.format("共 %d 题，未答 %d 题", cards.size(), card == null ? 0 : card.getUndoCount()));
        }
        CardAdapter adapter = new CardAdapter(cards);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (listener != null) {
                listener.onQuestionClick(position);
            }
            // The dialog closes on every cell click, even when no listener is set.
            cancel();
        });
        list.setAdapter(adapter);
    }

    static String score(double score) {
        // Whole numbers lose the decimal part, while other values keep it: 85.0 shows as "85" and
        // 85.5 stays "85.5".
        return score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
    }

    public interface OnQuestionClickListener {

        /** 点了第 position 题（从0开始） */
        void onQuestionClick(int position);
    }

    static class CardAdapter extends BaseQuickAdapter<ExamCardEntity2.CardBean, BaseViewHolder> {

        CardAdapter(List<ExamCardEntity2.CardBean> data) {
            super(R.layout.item_exam_card, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamCardEntity2.CardBean item) {
            // Numbers are 1-based and subtract any header rows, so the first data cell shows 1
            // even if a header is added.
            helper.setText(R.id.exam_card_number, String.valueOf(helper.getAdapterPosition() - getHeaderLayoutCount() + 1));
            int background;
            int color = R.color.white;
            // Done, right and wrong cells get their own drawable with white text. Any other status
            // falls to the undo drawable with dark text.
            switch (item.getStatus()) {
                case QuestionContentEntity.STATUS_DONE:
                    background = R.drawable.exam_card_done;
                    break;
                case QuestionContentEntity.STATUS_RIGHT:
                    background = R.drawable.exam_card_right;
                    break;
                case QuestionContentEntity.STATUS_WRONG:
                    background = R.drawable.exam_card_wrong;
                    break;
                default:
                    background = R.drawable.exam_card_undo;
                    color = R.color.col_333333;
                    break;
            }
            helper.setBackgroundRes(R.id.exam_card_number, background);
            helper.setTextColor(R.id.exam_card_number, ContextCompat.getColor(mContext, color));
        }
    }
}
