/*
 * Shows the signed-in user's questions as a paged list. Pull-to-refresh and the adapter's
 * load-more listener both set currentPage and then ask the presenter for that page. The presenter
 * answers through showDataSuccess or showPageError, which read the same counter to decide whether
 * to replace or append the list, or to step the page back. Tapping a question opens its detail
 * screen with the question id.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MyQuestionAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.MyQuestionContract;
import com.talrivel.saas.entity.QuestionListEntity;
import com.talrivel.saas.presenter.MyQuestionPresenter;

/**
 * 我的问答：我向讲师提的问题，下拉刷新、上拉加载，点一个问题看回答。
 */
public class MyQuestionActivity extends BaseActivity<MyQuestionPresenter, QuestionListEntity> implements MyQuestionContract.View {

    private SwipeRefreshLayout refreshLayout;
    private MyQuestionAdapter adapter;
    /**
     * Page last requested. A value of 1 makes the next result replace the list, and any higher
     * value appends to it. Refresh, load-more and the error handler all change it, so each
     * response is matched to the page most recently asked for.
     */
    private int currentPage = 1;

    @Override
    public MyQuestionPresenter getPresenter() {
        return new MyQuestionPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_question;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.my_question_refresh);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.title_text)).setText("我的问答");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.my_question_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        RecyclerView listView = findViewById(R.id.my_question_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyQuestionAdapter();
        adapter.setEmptyView(R.layout.empty_question_view, listView);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getMyQuestionList(currentPage);
        });
        adapter.setOnLoadMoreListener(() -> {
            // Advance before requesting; showPageError steps back if this page fails.
            currentPage++;
            mPresenter.getMyQuestionList(currentPage);
        }, listView);
        adapter.setOnItemClickListener((a, view, position) -> {
            QuestionListEntity.EntityBean.ListBean item = adapter.getItem(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                // The question id goes to QuestionDetailActivity as a string under its QUESTION_ID
                // key. A null item opens nothing.
                bundle.putString(QuestionDetailActivity.QUESTION_ID, String.valueOf(item.getId()));
                startActivity(QuestionDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getMyQuestionList(currentPage);
    }

    @Override
    public void showDataSuccess(QuestionListEntity entity) {
        refreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // hasNextPage decides whether to re-arm load-more or end it, so the adapter stops asking
        // once the last page has arrived.
        if (entity.getEntity().isHasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showPageError(String message) {
        refreshLayout.setRefreshing(false);
        // 退回页码，下次加载更多重试这一页
        if (currentPage > 1) {
            // For example, if page 3 fails, the counter returns to 2 and the next scroll asks for
            // 3 again. Page 1 is never lowered.
            currentPage--;
        }
        adapter.loadMoreFail();
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        // Starts over from page 1 with the loading view, so the first result replaces whatever the
        // list held.
        currentPage = 1;
        showLoadingView();
        mPresenter.getMyQuestionList(currentPage);
    }
}
