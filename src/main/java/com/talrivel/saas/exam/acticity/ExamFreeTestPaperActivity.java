/*
 * Shows how many questions the chosen subject's bank holds, using the count passed in the "custom"
 * extra, and starts a free practice exam from it. The begin button opens a BeginExamDialog capped
 * at that count, and the dialog's mode and count go to the presenter's createFreeExam. The
 * presenter replies through startExam, which opens the exam screen, or through showDataError,
 * which shows a toast. The creating flag is set before the request and cleared in both callbacks,
 * so extra confirmations during a pending request send nothing.
 */
package com.talrivel.saas.exam.acticity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.exam.contract.ExamPracticeContract;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.ExamPaperListEntity;
import com.talrivel.saas.exam.entity.ExamPointEntity;
import com.talrivel.saas.exam.presenter.ExamPracticePresenter;
import com.talrivel.saas.exam.view.BeginExamDialog;

/**
 * 智能组卷：从所选科目的题库出一套练习，在弹框里选随机或顺序、题量后开始。题库的题量由考试首页
 * 带来（"custom"）。
 */
public class ExamFreeTestPaperActivity extends BaseActivity<ExamPracticePresenter, CreateCustomExamEntity>
        implements ExamPracticeContract.View {

    /**
     * Parsed from the extra in initData; a missing, blank or non-numeric value leaves 0, which
     * stops the dialog from opening.
     */
    private int totalCount;
    /**
     * True from sending createFreeExam until the presenter calls startExam or showDataError.
     */
    private boolean creating;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_free_test_paper;
    }

    @Override
    public ExamPracticePresenter getPresenter() {
        return new ExamPracticePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        findViewById(R.id.exam_free_back).setOnClickListener(v -> finish());
        findViewById(R.id.exam_free_begin).setOnClickListener(v -> showBeginDialog());
    }

    @Override
    protected void initData() {
        String custom = getIntent().getStringExtra("custom");
        try {
            // Trimming lets " 30 " parse to 30; a value like "30道" throws and falls into the
            // catch, which sets 0.
            totalCount = TextUtils.isEmpty(custom) ? 0 : Integer.parseInt(custom.trim());
        } catch (NumberFormatException e) {
            totalCount = 0;
        }
        ((TextView) findViewById(R.id.exam_free_count)).setText(totalCount + "道");
    }

    @Override
    protected void reloadActivity() {
    }

    /** 选随机或顺序练习、题量 */
    private void showBeginDialog() {
        // An empty bank never reaches the dialog, so the dialog is never given a zero total.
        if (totalCount <= 0) {
            showShortToast("所选科目的题库暂无试题，请先选择科目");
            return;
        }
        BeginExamDialog dialog = new BeginExamDialog();
        dialog.putTotalCount(totalCount);
        dialog.setOnBeginListener((mode, examModeCheck, count) -> {
            // A second confirmation before the presenter replies is dropped rather than creating a
            // second exam.
            if (!creating) {
                creating = true;
                mPresenter.createFreeExam(mode, count);
            }
        });
        dialog.show(getSupportFragmentManager(), "beginExam");
    }

    @Override
    public void startExam(CreateCustomExamEntity.EntityBean exam) {
        // Also cleared on success, so coming back to this screen allows another exam to start.
        creating = false;
        ExamBeginAcitivity.start(this, exam);
    }

    @Override
    public void showDataError(String message) {
        creating = false;
        showShortToast(message);
    }

    @Override
    public void showPaperList(ExamPaperListEntity entity) {
    }

    @Override
    public void showPointList(ExamPointEntity entity) {
    }
}
