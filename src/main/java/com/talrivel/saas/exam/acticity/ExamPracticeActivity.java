/*
 * Lists the exam points of one or more subjects, with each point's done and total question counts,
 * a progress bar, and a summary header. The subject ids arrive through the extra set by start and
 * are kept for every reload: initData, onRestart and reloadActivity all request the point list
 * again. Tapping a point opens BeginExamDialog in point mode, capped at that point's question
 * count. The chosen mode, examModeCheck flag and count then go to createPointExam together with
 * the point id. The presenter's startExam callback opens the exam screen with the created exam.
 */
package com.talrivel.saas.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.exam.contract.ExamPracticeContract;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.ExamPaperListEntity;
import com.talrivel.saas.exam.entity.ExamPointEntity;
import com.talrivel.saas.exam.presenter.ExamPracticePresenter;
import com.talrivel.saas.exam.view.BeginExamDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 考点练习：科目的考点和每个考点做过的题数；选一个考点，在弹框里选考试或练习模式、题量后开始。
 */
public class ExamPracticeActivity extends BaseActivity<ExamPracticePresenter, CreateCustomExamEntity>
        implements ExamPracticeContract.View {

    /**
     * Extra key written by start and read back in initData.
     */
    private static final String SUBJECT_IDS = "subjectIds";

    /**
     * Passed unchanged to every getExamPointList call, so all reloads ask for the same subjects.
     */
    private String subjectIds;
    private TextView header;
    private PointAdapter adapter;

    /**
     * @param subjectIds 科目id，多个用逗号分隔
     */
    public static void start(Context context, String subjectIds) {
        Intent intent = new Intent(context, ExamPracticeActivity.class);
        intent.putExtra(SUBJECT_IDS, subjectIds);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    public ExamPracticePresenter getPresenter() {
        return new ExamPracticePresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_list_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.exam_list_title)).setText("考点练习");
        findViewById(R.id.exam_list_back).setOnClickListener(v -> finish());
        // Stays in its layout state until a non-empty point list arrives and showPointList makes
        // it visible.
        header = findViewById(R.id.exam_list_header);
        RecyclerView list = findViewById(R.id.exam_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            ExamPointEntity.EntityBean point = adapter.getItem(position);
            if (point != null) {
                showBeginDialog(point);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Read once here; onRestart and reloadActivity reuse this field rather than the intent.
        subjectIds = getIntent().getStringExtra(SUBJECT_IDS);
        mPresenter.getExamPointList(subjectIds);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 练习回来时更新做过的题数
        mPresenter.getExamPointList(subjectIds);
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getExamPointList(subjectIds);
    }

    /** 选模式和题量：考点练习有考试、练习两种模式，可以只练没做过的题 */
    private void showBeginDialog(ExamPointEntity.EntityBean point) {
        BeginExamDialog dialog = new BeginExamDialog();
        // Point mode is the dialog setting that offers both exam and practice modes, unlike the
        // free test screen, which leaves it unset.
        dialog.setPointExam(true);
        dialog.putTotalCount(point.getQuestionCount());
        dialog.setOnBeginListener((mode, examModeCheck, count) ->
                mPresenter.createPointExam(String.valueOf(point.getId()), mode, examModeCheck, count));
        dialog.show(getSupportFragmentManager(), "beginExam");
    }

    @Override
    public void showPointList(ExamPointEntity entity) {
        // A null entity is treated as an empty list, so it shows the empty view instead of
        // failing.
        List<ExamPointEntity.EntityBean> points = entity.getEntity() == null ? new ArrayList<>() : entity.getEntity();
        if (points.isEmpty()) {
            showEmptyView("所选科目暂无考点");
            return;
        }
        // Totals are summed over every point; for example, points with 10 questions (4 done) and
        // 20 questions (6 done) show 2 points, 30 questions and 10 done.
        int total = 0;
        int done = 0;
        for (ExamPointEntity.EntityBean point : points) {
            total += point.getQuestionCount();
            done += point.getDoneCount();
        }
        header.setVisibility(View.VISIBLE);
        header.setText("共" + points.size() + "个考点，" + total + "道题，已做" + done + "道");
        adapter.setNewData(points);
    }

    @Override
    public void showPaperList(ExamPaperListEntity entity) {
    }

    @Override
    public void startExam(CreateCustomExamEntity.EntityBean exam) {
        ExamBeginAcitivity.start(this, exam);
    }

    static class PointAdapter extends BaseQuickAdapter<ExamPointEntity.EntityBean, BaseViewHolder> {

        PointAdapter() {
            super(R.layout.item_exam_point);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamPointEntity.EntityBean item) {
            helper.setText(R.id.exam_point_name, item.getPointName());
            helper.setText(R.id.exam_point_count, "已做" + item.getDoneCount() + " / 共" + item.getQuestionCount() + "题");
            ProgressBar progress = helper.getView(R.id.exam_point_progress);
            // The max is at least 1, so a point with 0 questions still gets a positive max;
            // ProgressBar clamps a done count above the max to a full bar.
            progress.setMax(Math.max(1, item.getQuestionCount()));
            progress.setProgress(item.getDoneCount());
        }
    }
}
