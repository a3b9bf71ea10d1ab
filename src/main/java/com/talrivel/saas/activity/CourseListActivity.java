/*
 * Shows a paged list of courses for one subject, or for all subjects when the id is 0, with
 * pull-to-refresh and load-more. currentPage is the shared state: refresh and reload set it to 1,
 * load-more increments it before asking the presenter, and showPageError steps it back when a
 * later page fails. showDataSuccess replaces the list for page 1 and appends for later pages, then
 * tells the adapter whether more pages exist. Tapping a row opens its course through
 * CourseDetailStarter.
 */
package com.talrivel.saas.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MainNewChoiceCourseAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.CourseListContract;
import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.presenter.CourseListPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.CourseDetailStarter;

import java.util.ArrayList;

/**
 * 课程列表：一个科目的课程（COURSEID 为科目 id，0 或不带为全部课程；COURSE_NAME 为科目名称），
 * 下拉刷新、上拉加载，点一门课进入课程详情。
 */
public class CourseListActivity extends BaseActivity<CourseListPresenter, CourseListEntity> implements CourseListContract.View {

    private SwipeRefreshLayout refreshLayout;
    private MainNewChoiceCourseAdapter adapter;
    private int subjectId;
    /**
     * One-based page last requested; showDataSuccess reads it to choose between replacing and
     * appending.
     */
    private int currentPage = 1;

    @Override
    public CourseListPresenter getPresenter() {
        return new CourseListPresenter();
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
        subjectId = getIntent().getIntExtra(Constant.COURSEID, 0);
        String subjectName = getIntent().getStringExtra(Constant.COURSE_NAME);
        // 首页科目的最后一格"更多"没有科目 id，和不带科目一样显示全部课程
        ((TextView) findViewById(R.id.title_text)).setText(subjectId == 0 || TextUtils.isEmpty(subjectName) ? "全部课程" : subjectName);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.simple_list_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        RecyclerView listView = findViewById(R.id.simple_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainNewChoiceCourseAdapter(this, R.layout.item_main_new_selected_course, new ArrayList<>());
        // Shown by the adapter when the list is empty, including after a page-1 result with no
        // courses.
        adapter.setEmptyView(R.layout.empty_error_collection_view, listView);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            // A refresh restarts from page 1, so its result replaces the whole list.
            currentPage = 1;
            mPresenter.getCourseList(subjectId, "", currentPage);
        });
        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request and undone in showPageError if that page fails.
            currentPage++;
            mPresenter.getCourseList(subjectId, "", currentPage);
        }, listView);
        adapter.setOnItemClickListener((a, view, position) -> {
            StudyNewEntity.EntityBean.ChoiceCourseListBean item = adapter.getItem(position);
            // Rows without a course map are ignored rather than opening an empty detail screen.
            if (item != null && item.getDataTypeMap() != null) {
                StudyNewEntity.EntityBean.DataTypeMapBean c = item.getDataTypeMap();
                CourseDetailStarter.start(this, c.getId(), c.getCourseTypeKey(),
                        c.getImageMap() == null ? "" : c.getImageMap().getMobileUrlMap().getLarge(), c.getCourseName());
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getCourseList(subjectId, "", currentPage);
    }

    @Override
    public void showDataSuccess(CourseListEntity entity) {
        refreshLayout.setRefreshing(false);
        adapter.showBuyNmu(entity.getEntity().isBuyNumber());
        // Page 1 comes from the first load, a refresh or a reload, and replaces the data; any
        // later page is appended.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // loadMoreEnd stops further load-more calls until a refresh or reload resets the list.
        if (entity.getEntity().isHasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showPageError(String message) {
        refreshLayout.setRefreshing(false);
        // Rolls back the failed page, e.g. page 3 fails so currentPage returns to 2 and the next
        // load-more asks for 3 again; page 1 is never lowered below 1.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        // Restarts from the first page behind the loading view after an error screen.
        currentPage = 1;
        showLoadingView();
        mPresenter.getCourseList(subjectId, "", currentPage);
    }
}
