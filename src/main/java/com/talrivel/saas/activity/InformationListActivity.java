/*
 * Shows a paged news list in the shared simple-list layout. initView wires refresh, load-more and
 * item clicks around currentPage. initData loads page 1 through InformationListPresenter, which
 * answers through showDataSuccess or showPageError. Tapping an item opens
 * InformationDetailsActivity with its id.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.InformationListAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.InformationContract;
import com.talrivel.saas.entity.ArticleListEntity;
import com.talrivel.saas.presenter.InformationListPresenter;

/**
 * 资讯列表：新的在前，下拉刷新、上拉加载，点一篇进入资讯详情（"articleId"）。
 */
public class InformationListActivity extends BaseActivity<InformationListPresenter, ArticleListEntity> implements InformationContract.ListView {

    private SwipeRefreshLayout refreshLayout;
    private InformationListAdapter adapter;
    /**
     * 1-based page counter. Refresh and reload reset it, load-more raises it before asking, and a
     * failed later page lowers it back.
     */
    private int currentPage = 1;

    @Override
    public InformationListPresenter getPresenter() {
        return new InformationListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.simple_list_refresh);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.title_text)).setText("资讯");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.simple_list_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        RecyclerView listView = findViewById(R.id.simple_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InformationListAdapter();
        adapter.setEmptyView(R.layout.empty_question_view, listView);
        listView.setAdapter(adapter);
        // Refresh starts again at page 1, so the response replaces the whole list.
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getArticleList(currentPage);
        });
        // From page 3, load-more asks for page 4. If that fails, the counter goes back to 3, so
        // the next attempt asks for page 4 again.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getArticleList(currentPage);
        }, listView);
        adapter.setOnItemClickListener((a, view, position) -> {
            ArticleListEntity.EntityBean.ListBean item = adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(this, InformationDetailsActivity.class);
                // The key must match the one InformationDetailsActivity reads with getIntExtra.
                intent.putExtra("articleId", item.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getArticleList(currentPage);
    }

    @Override
    public void showDataSuccess(ArticleListEntity entity) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the rows; later pages append to them.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // The server's hasNextPage flag decides whether load-more stays available.
        if (entity.getEntity().isHasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showPageError(String message) {
        refreshLayout.setRefreshing(false);
        // A failed page 1 keeps the counter at 1; loadMoreFail is called in either case.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        showLoadingView();
        mPresenter.getArticleList(currentPage);
    }
}
