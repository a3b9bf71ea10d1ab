/*
 * Lists, for each exam point of the chosen subjects, how many of the user's wrong or collected
 * questions it holds, depending on the collection extra. initData reads the extras and asks the
 * presenter for the points; showPointList sums their counts for the header and fills the adapter.
 * Tapping a point asks the presenter to build an exam from those questions, and startExam opens
 * it. The list is fetched again on restart and on reload, so the counts follow the user's
 * practice.
 */
package com.talrivel.saas.exam.acticity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 错题本（或 collection 为 true 时的收藏夹）：所选科目每个考点的错题、收藏的题数，点一个考点练习
 * 这些题；错题本还可以进入错题练习（按答题顺序、随机、高频错题）。
 */
public class ErrorAndCollectionActivity extends BaseActivity<ExamPracticePresenter, CreateCustomExamEntity>
        implements ExamPracticeContract.View {

    /**
     * Read once from the intent; it switches the titles and texts and which set the presenter
     * queries.
     */
    private boolean collection;
    /**
     * Passed unchanged to every query and to the wrong-question practice screen; it is null when
     * the extra is absent.
     */
    private String subjectIds;
    private TextView header;
    private PointAdapter adapter;
    /**
     * Set by a tap and cleared only by startExam or showDataError, so further taps while an exam
     * is being built are ignored.
     */
    private boolean creating;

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
        findViewById(R.id.exam_list_back).setOnClickListener(v -> finish());
        header = findViewById(R.id.exam_list_header);
        RecyclerView list = findViewById(R.id.exam_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            ExamPointEntity.EntityBean point = adapter.getItem(position);
            if (point != null && !creating) {
                creating = true;
                mPresenter.createUserQuestionExam(String.valueOf(point.getId()), collection);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        collection = getIntent().getBooleanExtra("collection", false);
        subjectIds = getIntent().getStringExtra("lastSelectSubjectIds");
        ((TextView) findViewById(R.id.exam_list_title)).setText(collection ? "收藏夹" : "错题本");
        // Only the wrong-question book gets the practice action; the collection leaves the button
        // as the layout has it.
        if (!collection) {
            TextView action = findViewById(R.id.exam_list_action);
            action.setText("错题练习");
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> ExamErrorTestActivity.start(this, subjectIds));
        }
        mPresenter.getUserQuestionPoints(subjectIds, collection);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 练习、取消收藏后回来时题数可能变了
        mPresenter.getUserQuestionPoints(subjectIds, collection);
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getUserQuestionPoints(subjectIds, collection);
    }

    @Override
    public void showPointList(ExamPointEntity entity) {
        // A null entity list is treated like an empty one, so the empty view shows rather than an
        // exception.
        List<ExamPointEntity.EntityBean> points = entity.getEntity() == null ? new ArrayList<>() : entity.getEntity();
        if (points.isEmpty()) {
            header.setVisibility(View.GONE);
            showEmptyView(collection ? "还没有收藏的试题" : "还没有错题，继续保持");
            return;
        }
        // The header total is the sum of the per-point counts, e.g. points with 3 and 5 questions
        // show 共8道错题.
        int total = 0;
        for (ExamPointEntity.EntityBean point : points) {
            total += point.getQuestionCount();
        }
        header.setVisibility(View.VISIBLE);
        header.setText(collection ? "共收藏" + total + "道题" : "共" + total + "道错题");
        adapter.setNewData(points);
    }

    @Override
    public void showPaperList(ExamPaperListEntity entity) {
    }

    @Override
    public void startExam(CreateCustomExamEntity.EntityBean exam) {
        creating = false;
        ExamBeginAcitivity.start(this, exam);
    }

    @Override
    public void showDataError(String message) {
        creating = false;
        showShortToast(message);
    }

    class PointAdapter extends BaseQuickAdapter<ExamPointEntity.EntityBean, BaseViewHolder> {

        PointAdapter() {
            super(R.layout.item_exam_point);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamPointEntity.EntityBean item) {
            helper.setText(R.id.exam_point_name, item.getPointName());
            helper.setText(R.id.exam_point_count, item.getQuestionCount() + (collection ? "道收藏" : "道错题"));
            // The progress widget of the shared item layout is hidden on this screen.
            helper.setGone(R.id.exam_point_progress, false);
        }
    }
}
