/*
 * Shows one exam question and records the user's answer, in one of three modes that decide whether
 * answering is allowed and when the answer and analysis appear. newInstance packs the question and
 * display settings into arguments. initData reads them back, builds either the option list or the
 * fill-in box, and applies the mode through showAnswerPart. A choice is saved at once; fill-in
 * text is saved after a pause by a delayed Runnable on a main-thread Handler, and any pending text
 * is flushed in showAnswer and onPause. Every saved change updates the question's status and is
 * reported to the host activity when it implements OnAnswerListener, which also hears when an
 * answer is shown.
 */
package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.exam.adapter.ExamOptionAdapter;
import com.talrivel.saas.exam.entity.QuestionContentEntity;

/**
 * 答题页、解析页里的一道题：题型、题号、题干、选项（填空题为输入框），以及答案和解析。
 * 作答后通过宿主页面的 OnAnswerListener 交给页面保存。
 */
public class CourseExamContentFragment extends BaseFragment<Object, QuestionContentEntity> {

    /** 作答，不显示答案（考试模式，交卷后才看） */
    public static final int SHOW_NONE = 0;
    /** 作答，答完显示答案和解析（练习模式） */
    public static final int SHOW_AFTER_ANSWER = 1;
    /** 只看答案和解析，不能作答（查看解析、背题） */
    public static final int SHOW_ALWAYS = 2;

    /**
     * Keys shared by newInstance and initData for the argument bundle.
     */
    private static final String ARG_QUESTION = "question";
    private static final String ARG_POSITION = "position";
    private static final String ARG_TOTAL = "total";
    private static final String ARG_SHOW_MODE = "showMode";
    private static final String ARG_TEXT_SIZE = "textSize";
    /** 填空题停止输入这么久后保存答案 */
    private static final long FILL_SAVE_DELAY = 600;

    @BindView(R.id.exam_typeName)
    TextView examTypeName;
    @BindView(R.id.exam_question_index)
    TextView examQuestionIndex;
    @BindView(R.id.exam_totalquestionCount)
    TextView examTotalquestionCount;
    @BindView(R.id.exam_question_content_tv)
    TextView examQuestionContentTv;
    @BindView(R.id.exam_sub_question_recyclerview)
    RecyclerView examSubQuestionRecyclerview;
    @BindView(R.id.exam_splitview_rl)
    RelativeLayout examSplitviewRl;
    @BindView(R.id.exam_option_recyclerView)
    RecyclerView examOptionRecyclerView;
    @BindView(R.id.exam_answer_edit)
    EditText examAnswerEdit;
    @BindView(R.id.exam_right_answer)
    TextView examRightAnswer;
    @BindView(R.id.exam_is_right)
    ImageView examIsRight;
    @BindView(R.id.exam_right_answer_ll)
    LinearLayout examRightAnswerLl;
    @BindView(R.id.exam_your_answer)
    TextView examYourAnswer;
    @BindView(R.id.exam_your_is_right)
    ImageView examYourIsRight;
    @BindView(R.id.exam_your_answer_ll)
    LinearLayout examYourAnswerLl;
    @BindView(R.id.analysis_content)
    TextView answerAnalysisContent;
    @BindView(R.id.exam_point_content)
    TextView answerExamPointContent;
    @BindView(R.id.exam_answer_layout)
    LinearLayout examAnswerLayout;

    private QuestionContentEntity question;
    private int position;
    private int total;
    private int showMode;
    private float textSize;
    /** 答案和解析是否已显示 */
    private boolean answerShown;
    private ExamOptionAdapter optionAdapter;
    /**
     * Bound to the main looper so saveFill runs on the UI thread, where it reads the EditText.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 填空题有没保存的输入 */
    private boolean fillPending;
    /**
     * The flag is cleared before saving, so onPause does not save the same text twice.
     */
    private final Runnable saveFill = () -> {
        fillPending = false;
        answer(examAnswerEdit.getText().toString().trim());
    };

    /**
     * @param position 题号（从0开始）
     * @param total    总题数
     * @param showMode SHOW_NONE、SHOW_AFTER_ANSWER 或 SHOW_ALWAYS
     * @param textSize 题干的字号（sp）
     */
    public static CourseExamContentFragment newInstance(QuestionContentEntity question, int position, int total, int showMode,
                                                        float textSize) {
        // The question and settings travel in arguments, so a fragment recreated by the system
        // rebuilds the same question in initData.
        CourseExamContentFragment fragment = new CourseExamContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, question);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_TOTAL, total);
        args.putInt(ARG_SHOW_MODE, showMode);
        args.putFloat(ARG_TEXT_SIZE, textSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_exam_content;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        examOptionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        examOptionRecyclerView.setNestedScrollingEnabled(false);
        // The sub-question list is never shown by this fragment.
        examSubQuestionRecyclerview.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        question = (QuestionContentEntity) args.getSerializable(ARG_QUESTION);
        position = args.getInt(ARG_POSITION);
        total = args.getInt(ARG_TOTAL);
        showMode = args.getInt(ARG_SHOW_MODE);
        // The text size defaults to 16 sp when absent.
        textSize = args.getFloat(ARG_TEXT_SIZE, 16);
        // Without a question the views keep their layout state and nothing is wired up.
        if (question == null) {
            return;
        }
        // 练习模式里已经判过分的题（继续上次的练习）直接显示答案
        answerShown = showMode == SHOW_ALWAYS
                || (showMode == SHOW_AFTER_ANSWER && question.getStatus() >= QuestionContentEntity.STATUS_RIGHT);
        examTypeName.setText(question.getTypeName());
        // Positions start at 0, so position 0 of 10 shows "1" and "/10".
        examQuestionIndex.setText(String.valueOf(position + 1));
        examTotalquestionCount.setText("/" + total);
        examQuestionContentTv.setText(question.getContent());
        if (question.isChoice()) {
            examAnswerEdit.setVisibility(View.GONE);
            examSplitviewRl.setVisibility(View.VISIBLE);
            examOptionRecyclerView.setVisibility(View.VISIBLE);
            optionAdapter = new ExamOptionAdapter(question.getOptionList());
            // Marks the saved answer, if any, when the page is rebuilt.
            optionAdapter.setSelected(question.getUserAnswer());
            optionAdapter.setOnItemClickListener((adapter, view, index) -> {
                QuestionContentEntity.OptionBean option = optionAdapter.getItem(index);
                // Taps are ignored once answering is no longer allowed.
                if (option != null && editable()) {
                    chooseOption(option.getOptionKey());
                }
            });
            examOptionRecyclerView.setAdapter(optionAdapter);
        } else {
            examOptionRecyclerView.setVisibility(View.GONE);
            examSplitviewRl.setVisibility(View.GONE);
            examAnswerEdit.setVisibility(View.VISIBLE);
            // The saved text is restored before the watcher is added, so restoring it does not
            // schedule a save.
            examAnswerEdit.setText(question.getUserAnswer());
            examAnswerEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit cancels the pending save and, while answering is allowed,
                    // schedules a new one. So typing "abc" quickly saves once, 600 ms after the
                    // last key.
                    handler.removeCallbacks(saveFill);
                    fillPending = editable();
                    if (fillPending) {
                        handler.postDelayed(saveFill, FILL_SAVE_DELAY);
                    }
                }
            });
        }
        setTextSize(textSize);
        showAnswerPart();
        // A practice question that opens already judged is reported to the host just as showAnswer
        // would report it.
        if (answerShown && showMode == SHOW_AFTER_ANSWER && getActivity() instanceof OnAnswerListener) {
            ((OnAnswerListener) getActivity()).onAnswerShown(position, question);
        }
    }

    /** 能否作答：只看模式不能，练习模式显示答案后也不能再改 */
    private boolean editable() {
        // SHOW_NONE always allows answering, SHOW_ALWAYS never does, and SHOW_AFTER_ANSWER allows
        // it until the answer is shown.
        return showMode == SHOW_NONE || (showMode == SHOW_AFTER_ANSWER && !answerShown);
    }

    /** 单选、判断题选中即作答（练习模式随即显示答案）；多选、不定项点一次选中、再点一次取消 */
    private void chooseOption(String key) {
        String answer;
        if (question.isMultiple()) {
            String selected = optionAdapter.getSelected();
            // Toggles the key in the current selection. With "AC" selected, tapping "C" gives "A",
            // and tapping "B" gives "ACB" before normalizeChoice.
            answer = selected.contains(key.toUpperCase()) ? selected.replace(key.toUpperCase(), "") : selected + key;
            answer = QuestionContentEntity.normalizeChoice(answer);
        } else {
            answer = key;
        }
        optionAdapter.setSelected(answer);
        answer(answer);
        // Only single answers in practice mode reveal the answer at once; multiple choice waits
        // for an explicit showAnswer.
        if (!question.isMultiple() && showMode == SHOW_AFTER_ANSWER) {
            showAnswer();
        }
    }

    /** 记下答案，交给页面保存 */
    private void answer(String answer) {
        // Ignores an answer equal to the saved one, with a null saved answer treated as "", so
        // unchanged input is not reported again.
        if (question == null || TextUtils.equals(answer, question.getUserAnswer() == null ? "" : question.getUserAnswer())) {
            return;
        }
        question.setUserAnswer(answer);
        // The status is updated before the host is notified, so the host sees the new status.
        updateStatus();
        if (getActivity() instanceof OnAnswerListener) {
            ((OnAnswerListener) getActivity()).onAnswer(position, question);
        }
    }

    private void updateStatus() {
        String answer = question.getUserAnswer();
        // Empty means undone; the answer is judged right or wrong only after it is shown and the
        // correct answer is known; otherwise it is only marked done.
        if (TextUtils.isEmpty(answer)) {
            question.setStatus(QuestionContentEntity.STATUS_UNDO);
        } else if (answerShown && question.getAnswer() != null) {
            question.setStatus(question.isRightAnswer(answer) ? QuestionContentEntity.STATUS_RIGHT : QuestionContentEntity.STATUS_WRONG);
        } else {
            question.setStatus(QuestionContentEntity.STATUS_DONE);
        }
    }

    /**
     * 显示这道题的答案和解析（练习模式里“看解析”）；之后不能再改答案。没有答案（考试模式）时不显示。
     */
    public void showAnswer() {
        // Does nothing without a question, without a correct answer, or when the answer is already
        // shown.
        if (question == null || question.getAnswer() == null || answerShown) {
            return;
        }
        // Saves the typed text at once, before answering is locked. This call still marks it done
        // because answerShown is false until the next step.
        handler.removeCallbacks(saveFill);
        if (!question.isChoice() && examAnswerEdit != null) {
            fillPending = false;
            answer(examAnswerEdit.getText().toString().trim());
        }
        // answerShown must be set before updateStatus so the status becomes right or wrong instead
        // of done.
        answerShown = true;
        updateStatus();
        showAnswerPart();
        if (getActivity() instanceof OnAnswerListener) {
            ((OnAnswerListener) getActivity()).onAnswerShown(position, question);
        }
    }

    public boolean isAnswerShown() {
        return answerShown;
    }

    public QuestionContentEntity getQuestion() {
        return question;
    }

    private void showAnswerPart() {
        // Nothing is revealed when the question has no correct answer, even after answerShown is
        // set.
        boolean show = answerShown && question.getAnswer() != null;
        examAnswerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Disables the fill-in box whenever answering is not allowed, including in SHOW_ALWAYS.
        examAnswerEdit.setEnabled(editable());
        if (optionAdapter != null) {
            // null clears any right-answer marking on the options.
            optionAdapter.setRightAnswer(show ? question.getAnswer() : null);
        }
        if (!show) {
            return;
        }
        String yours = question.getUserAnswer();
        boolean right = question.isRightAnswer(yours);
        examRightAnswer.setText(question.getAnswer());
        examYourAnswer.setText(TextUtils.isEmpty(yours) ? "未作答" : yours);
        examYourIsRight.setImageResource(right ? R.drawable.exam_right : R.drawable.exam_wrong);
        answerAnalysisContent.setText(TextUtils.isEmpty(question.getAnalysis()) ? "暂无解析" : question.getAnalysis());
        answerExamPointContent.setText(TextUtils.isEmpty(question.getPointName()) ? "暂无考点" : question.getPointName());
    }

    /** 题干、选项和答案的字号（sp） */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // Before the views are bound, only the value is stored.
        if (examQuestionContentTv == null) {
            return;
        }
        examQuestionContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The fill-in box and options use one sp less than the question text, so 16 gives 15.
        examAnswerEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 1);
        if (optionAdapter != null) {
            optionAdapter.setTextSize(textSize - 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 离开页面前把还没保存的填空题答案保存下来
        if (fillPending) {
            handler.removeCallbacks(saveFill);
            saveFill.run();
        }
    }

    @Override
    protected void doRetry() {
    }

    /** 宿主页面：保存答案，知道哪道题显示了答案 */
    public interface OnAnswerListener {

        /** position 题的答案变了（question 是这道题，已带着新答案） */
        void onAnswer(int position, QuestionContentEntity question);

        /** position 题显示了答案和解析 */
        void onAnswerShown(int position, QuestionContentEntity question);
    }
}
