/*
 * Pages through live courses from CourseListPresenter into a pull-to-refresh list. Refresh,
 * load-more and reload each set currentPage and request that page. The presenter answers through
 * showLiveCourseList or showPageError, which read the same currentPage to choose between replacing
 * and appending rows, and to step the page back after a failure. Tapping a course opens its detail
 * page as a LIVE course.
 */
package com.talrivel.saas.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MainNewTypeAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.CourseListContract;
import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.presenter.CourseListPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.CourseDetailStarter;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.ArrayList;

/**
 * 直播课列表：最近开课的在前，下拉刷新、上拉加载，点一门课进入直播详情。
 */
public class LiveListNewAct extends BaseActivity<CourseListPresenter, CourseListEntity> implements CourseListContract.View {

    private SwipeRefreshLayout refreshLayout;
    private MainNewTypeAdapter adapter;
    /**
     * The page last requested. A response for page 1 replaces the list; a higher page is appended.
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
        ((TextView) findViewById(R.id.title_text)).setText("直播课");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.simple_list_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        RecyclerView listView = findViewById(R.id.simple_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // 按钮文字随登录状态：未登录"参加直播"，已登录"看直播"
        adapter = new MainNewTypeAdapter(this, R.layout.item_live_course_list, new ArrayList<>(),
                PreferencesUtils.getLong(this, Constant.USERIDKEY));
        adapter.showBuyNum(true);
        adapter.setEmptyView(R.layout.empty_error_collection_view, listView);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getLiveCourseList(currentPage);
        });
        // The page is advanced before the request, and if the request fails, showPageError steps
        // it back so the same page is asked for again. Example: page 2 is shown, load-more sets 3,
        // the request fails and the page returns to 2, so the next load-more requests 3 again.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getLiveCourseList(currentPage);
        }, listView);
        adapter.setOnItemClickListener((a, view, position) -> {
            LiveCourseListEntity.EntityBean.ListBean item = adapter.getItem(position);
            if (item != null) {
                // A course without an image map is started with an empty image string instead of a
                // lookup on null.
                CourseDetailStarter.start(this, item.getId(), "LIVE",
                        item.getImageMap() == null ? "" : item.getImageMap().getMobileUrlMap().getLarge(), item.getCourseName());
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getLiveCourseList(currentPage);
    }

    @Override
    public void showLiveCourseList(LiveCourseListEntity entity) {
        refreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        // hasNextPage decides whether load-more stays armed or the list shows that it has reached
        // its end.
        if (entity.getEntity().isHasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showPageError(String message) {
        refreshLayout.setRefreshing(false);
        // A failed first page leaves currentPage at 1. loadMoreFail is called after a failed
        // refresh as well.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
        showShortToast(message);
    }

    @Override
    protected void reloadActivity() {
        // Reload restarts from page 1, so the answer replaces whatever rows were shown.
        currentPage = 1;
        showLoadingView();
        mPresenter.getLiveCourseList(currentPage);
    }
}
