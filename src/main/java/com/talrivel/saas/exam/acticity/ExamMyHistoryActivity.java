/*
 * Shows the user's exam records as a paged list. refresh asks the presenter for page 1, and the
 * adapter's load-more listener asks for the page after currentPage. showDataSuccess replaces the
 * list when the response is page 1 and appends otherwise. It then ends or completes load-more by
 * comparing the page against the total page count. Tapping a record with status 2 opens the
 * analysis screen by record id; any other status reopens the exam screen with the record id and
 * name. The list reloads from page 1 in initData, reloadActivity and onRestart.
 */
package com.talrivel.saas.exam.acticity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.exam.contract.ExamHistoryContract;
import com.talrivel.saas.exam.entity.ExamHistoryEntity;
import com.talrivel.saas.exam.presenter.ExamHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录：最近的在前，翻到底取下一页。已交卷的看成绩和解析，没交卷的继续作答。
 */
public class ExamMyHistoryActivity extends BaseActivity<ExamHistoryPresenter, ExamHistoryEntity>
        implements ExamHistoryContract.View {

    private HistoryAdapter adapter;
    /**
     * Page number taken from the last successful response, not from the request; load-more asks
     * for one past it, and refresh resets it to 1.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    public ExamHistoryPresenter getPresenter() {
        return new ExamHistoryPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_list_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.exam_list_title)).setText("考试记录");
        findViewById(R.id.exam_list_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.exam_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            ExamHistoryEntity.RecordBean record = adapter.getItem(position);
            if (record == null) {
                return;
            }
            Intent intent;
            // Status 2 is treated as submitted here and in the adapter; every other value goes to
            // the resume branch.
            if (record.getStatus() == 2) {
                intent = new Intent(this, ExamAnalysisActivity.class);
                intent.putExtra(ExamAnalysisActivity.EXAM_RECORD_ID, record.getExamRecordId());
            } else {
                intent = new Intent(this, ExamBeginAcitivity.class);
                intent.putExtra(ExamBeginAcitivity.EXAM_RECORD_ID, record.getExamRecordId());
                intent.putExtra(ExamBeginAcitivity.EXAM_NAME, record.getExamName());
            }
            startActivity(intent);
        });
        // If a response reports page 3, the next scroll to the bottom requests page 4.
        adapter.setOnLoadMoreListener(() -> mPresenter.getExamHistory(currentPage + 1), list);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 考完、继续作答回来时记录可能变了
        refresh();
    }

    @Override
    protected void reloadActivity() {
        refresh();
    }

    private void refresh() {
        currentPage = 1;
        mPresenter.getExamHistory(1);
    }

    @Override
    public void showDataSuccess(ExamHistoryEntity entity) {
        ExamHistoryEntity.EntityBean page = entity.getEntity();
        // A null record list counts as empty, so page 1 shows the empty view and a later page
        // appends nothing.
        List<ExamHistoryEntity.RecordBean> records = page.getRecordList() == null ? new ArrayList<>() : page.getRecordList();
        currentPage = page.getCurrentPage();
        // Page 1 replaces the adapter data, so a refresh after onRestart discards pages loaded
        // earlier instead of duplicating them.
        if (currentPage == 1) {
            if (records.isEmpty()) {
                // Returning here skips the load-more state update below for an empty first page.
                showEmptyView("还没有考试记录");
                return;
            }
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
        // For example, page 3 of 3 ends load-more and page 2 of 3 completes it so the next scroll
        // fetches page 3; the >= also ends it when the total page count is 0.
        if (currentPage >= page.getTotalPage()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // Any failed request, including a page-1 refresh, puts the adapter's load-more footer into
        // its failed state.
        adapter.loadMoreFail();
    }

    /**
     * Drops the fraction for whole numbers: 85.0 becomes "85" while 85.5 stays "85.5".
     */
    static String score(double score) {
        return score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
    }

    static class HistoryAdapter extends BaseQuickAdapter<ExamHistoryEntity.RecordBean, BaseViewHolder> {

        HistoryAdapter() {
            super(R.layout.item_exam_history);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamHistoryEntity.RecordBean item) {
            helper.setText(R.id.exam_history_name, item.getExamName());
            helper.setText(R.id.exam_history_info, item.getTypeName() + " · " + item.getCreateTime());
            // Submitted records show score over total score in the main color; others show
            // answered over total questions in the exam_wrong color, for example "继续作答 3/20".
            if (item.getStatus() == 2) {
                helper.setText(R.id.exam_history_state, "得分 " + score(item.getScore()) + "/" + score(item.getTotalScore()));
                helper.setTextColor(R.id.exam_history_state, ContextCompat.getColor(mContext, R.color.main_color));
            } else {
                helper.setText(R.id.exam_history_state, "继续作答 " + item.getDoneCount() + "/" + item.getQuestionCount());
                helper.setTextColor(R.id.exam_history_state, ContextCompat.getColor(mContext, R.color.exam_wrong));
            }
        }
    }
}
