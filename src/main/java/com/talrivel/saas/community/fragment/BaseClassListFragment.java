/*
 * A shared paging list of classes, where subclasses only choose the list type sent with each
 * request. Views are wired in onViewCreated, which also sends the first page-1 request.
 * Pull-to-refresh restarts at page 1, and load-more advances currentPage before requesting. Each
 * result uses currentPage to decide whether to replace or append, so currentPage must already hold
 * the requested page when a response arrives. Tapping a row opens ClassDetailsActivity with the
 * class id, name and small image URL.
 */
package com.talrivel.saas.community.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.ClassListAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.community.ClassDetailsActivity;
import com.talrivel.saas.contract.ClassContract;
import com.talrivel.saas.entity.ClassListEntity;
import com.talrivel.saas.presenter.ClassListPresenter;
import com.talrivel.saas.util.Constant;

/**
 * 班级列表的一页（全部、我的、热门共用）：下拉刷新、上拉加载，点一个班级进入班级详情。
 */
public abstract class BaseClassListFragment extends BaseFragment<ClassListPresenter, ClassListEntity> implements ClassContract.ListView {

    private SwipeRefreshLayout refreshLayout;
    private ClassListAdapter adapter;
    /**
     * The page of the request in flight or last loaded; it starts at 1.
     */
    private int currentPage = 1;

    /**
     * 列表的种类：all 全部、my 我加入的、hot 热门
     */
    protected abstract String listType();

    @Override
    public ClassListPresenter getPresenter() {
        return new ClassListPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_list;
    }

    @Override
    protected int injectTarget() {
        return R.id.class_list_refresh;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, getActivity());
    }

    /**
     * Left empty because setup needs the view, which onViewCreated provides.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.class_list_refresh);
        RecyclerView listView = view.findViewById(R.id.class_list_view);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassListAdapter();
        adapter.setEmptyView(R.layout.empty_question_view, listView);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            // The keyword is always empty in this list, so the type is the only filter sent.
            mPresenter.getClassList(listType(), "", currentPage);
        });
        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request; showPageError rolls it back if that page fails.
            currentPage++;
            mPresenter.getClassList(listType(), "", currentPage);
        }, listView);
        adapter.setOnItemClickListener((a, v, position) -> {
            ClassListEntity.EntityBean.ListBean item = adapter.getItem(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, item.getId());
                bundle.putString(Constant.CLASS_NAME, item.getName());
                // An empty string is passed when there is no image map, and the details screen
                // then skips loading an image.
                bundle.putString(Constant.USER_HEAD_URL, item.getImageMap() == null ? "" : item.getImageMap().getMobileUrlMap().getSmall());
                startActivity(ClassDetailsActivity.class, bundle);
            }
        });
        currentPage = 1;
        showLoadingView();
        mPresenter.getClassList(listType(), "", currentPage);
    }

    @Override
    public void showDataSuccess(ClassListEntity entity) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the list, which covers refresh and retry; later pages append.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // When hasNextPage is false, load-more ends so no further page is requested.
        if (entity.getEntity().isHasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showPageError(String message) {
        refreshLayout.setRefreshing(false);
        // Steps back so the next load-more asks for the same page again. For example, a failed
        // page 3 leaves currentPage at 2 and the retry requests 3. Page 1 is never decremented.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
        showShortToast(message);
    }

    @Override
    protected void doRetry() {
        // Restarts from page 1, so the response replaces any rows already shown.
        currentPage = 1;
        showLoadingView();
        mPresenter.getClassList(listType(), "", currentPage);
    }
}
