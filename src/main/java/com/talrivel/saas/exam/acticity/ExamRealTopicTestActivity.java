/*
 * Lists the chosen subject's past exam papers and, when one is tapped, asks the presenter to
 * create an exam from it, then opens the answering screen with the created exam. The paper list is
 * requested on first load, on reload and each time the activity restarts, so the times-taken count
 * on each row is fresh after coming back from an exam. The creating flag is set on a tap and
 * cleared by startExam or showDataError. While it is set, further taps are ignored.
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
 * 真题模考：所选科目的真题试卷，点一套开始考试（限时，交卷后看成绩和解析）。
 */
public class ExamRealTopicTestActivity extends BaseActivity<ExamPracticePresenter, CreateCustomExamEntity>
        implements ExamPracticeContract.View {

    private TextView header;
    private PaperAdapter adapter;
    /**
     * True from a paper tap until the presenter answers, so a double tap sends only one create
     * request.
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
        ((TextView) findViewById(R.id.exam_list_title)).setText("真题模考");
        findViewById(R.id.exam_list_back).setOnClickListener(v -> finish());
        header = findViewById(R.id.exam_list_header);
        RecyclerView list = findViewById(R.id.exam_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaperAdapter();
        // A tap with no item behind it, or one made while a create request is pending, does
        // nothing.
        adapter.setOnItemClickListener((a, view, position) -> {
            ExamPaperListEntity.EntityBean paper = adapter.getItem(position);
            if (paper != null && !creating) {
                creating = true;
                // The paper's int id is sent as a string.
                mPresenter.createPaperExam(String.valueOf(paper.getId()));
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.getRealPaperList(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 考完回来时更新考过的次数
        mPresenter.getRealPaperList(null);
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getRealPaperList(null);
    }

    @Override
    public void showPaperList(ExamPaperListEntity entity) {
        // A null list from the server is treated as empty, so the empty view shows instead of a
        // crash.
        List<ExamPaperListEntity.EntityBean> papers = entity.getEntity() == null ? new ArrayList<>() : entity.getEntity();
        if (papers.isEmpty()) {
            showEmptyView("所选科目暂无真题试卷");
            return;
        }
        header.setVisibility(View.VISIBLE);
        // For example, 3 papers give "共3套试卷".
        header.setText("共" + papers.size() + "套试卷");
        adapter.setNewData(papers);
    }

    /**
     * Left empty because this screen only ever requests the paper list.
     */
    @Override
    public void showPointList(ExamPointEntity entity) {
    }

    @Override
    public void startExam(CreateCustomExamEntity.EntityBean exam) {
        // Cleared before leaving so that taps work again when the user returns.
        creating = false;
        ExamBeginAcitivity.start(this, exam);
    }

    @Override
    public void showDataError(String message) {
        creating = false;
        showShortToast(message);
    }

    /** 整数分不带小数 */
    static String score(double score) {
        // Whole numbers print without a decimal and others print unchanged: 100.0 gives "100" and
        // 99.5 gives "99.5".
        return score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
    }

    static class PaperAdapter extends BaseQuickAdapter<ExamPaperListEntity.EntityBean, BaseViewHolder> {

        PaperAdapter() {
            super(R.layout.item_exam_paper);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamPaperListEntity.EntityBean item) {
            helper.setText(R.id.exam_paper_name, item.getName());
            // For example, 50 questions, 100.0 points, 120 minutes and 2 attempts give "共50题 ·
            // 总分100分 · 限时120分钟 · 已考2次". The attempts part is dropped when the count is 0.
            helper.setText(R.id.exam_paper_info, "共" + item.getQuestionCount() + "题 · 总分" + score(item.getTotalScore())
                    + "分 · 限时" + item.getExamTime() + "分钟" + (item.getDoneCount() > 0 ? " · 已考" + item.getDoneCount() + "次" : ""));
            // The button reads "再考一次" once the paper has been taken at least once.
            helper.setText(R.id.exam_paper_begin, item.getDoneCount() > 0 ? "再考一次" : "开始考试");
        }
    }
}
