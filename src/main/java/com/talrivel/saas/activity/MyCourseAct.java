package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.StudyCenterCourseAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.StudyCenterContract;
import com.talrivel.saas.entity.StudyCenterEntity;
import com.talrivel.saas.entity.ToDownloadedEvent;
import com.talrivel.saas.fragment.StudyFragment;
import com.talrivel.saas.presenter.StudyCenterPresenter;
import com.talrivel.saas.util.CourseDetailStarter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的课程：买过（报过名）的课程，下拉刷新、上拉加载，点一门课进入它的详情页。
 * 带 "download" = true 打开时，或有等待中的 ToDownloadedEvent（下载中页的“查看已下载”）时，
 * 显示我的学习页（StudyFragment，以本页的参数为参数）里的下载页（我的下载）。
 */
public class MyCourseAct extends BaseActivity<StudyCenterPresenter, StudyCenterEntity> implements StudyCenterContract.View {

    /**
     * initData checks this tag so a fragment that the FragmentManager restored after recreation
     * isn't added a second time.
     */
    private static final String DOWNLOAD_TAG = "download_shop_fragment";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private StudyCenterCourseAdapter adapter;
    /**
     * Set once in initView and read by injectTarget, initData and the title text.
     */
    private boolean download;
    /**
     * 1-based page number of the last request; load-more raises it before asking and setCourseList
     * rolls it back on failure.
     */
    private int currentPage = 1;

    @Override
    public StudyCenterPresenter getPresenter() {
        return new StudyCenterPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected View injectTarget() {
        // In download mode the refresh layout is hidden, and no target is returned.
        return download ? null : findViewById(R.id.my_course_refresh);
    }

    @Override
    protected void initView() {
        // The sticky event is only read here; it stays pending until onStart removes it, so
        // StudyFragment can still receive it.
        download = getIntent().getBooleanExtra("download", false)
                || EventBus.getDefault().getStickyEvent(ToDownloadedEvent.class) != null;
        ((TextView) findViewById(R.id.title_text)).setText(download ? "我的下载" : "我的课程");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.my_course_refresh);
        listView = findViewById(R.id.my_course_list);
        if (download) {
            // StudyFragment 的工具栏是这一页的标题栏，它自己让出状态栏的高度
            findViewById(R.id.my_course_title).setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            // The presenter and adapter stay unset in this mode, which is why initData returns
            // before loading anything.
            return;
        }
        mPresenter.attachView(this, this);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyCenterCourseAdapter();
        adapter.setEmptyView(R.layout.empty_error_collection_view, listView);
        listView.setAdapter(adapter);
        // Refresh restarts at page 1, so setCourseList replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            loadPage();
        });
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadPage();
        }, listView);
        adapter.setOnItemClickListener((a, view, position) -> {
            StudyCenterEntity.EntityBean.ListBean item = adapter.getItem(position);
            if (item != null) {
                openCourse(item);
            }
        });
        // The child view's click opens the item's exam record in H5Activity, built from the course
        // id and course type key.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            StudyCenterEntity.EntityBean.ListBean item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // 练习记录（网页）
            Intent intent = new Intent(this, H5Activity.class);
            intent.putExtra("tag", 7);
            intent.putExtra("url", Address.H5URL + Address.STUDY_EXAM_RECORD(item.getCourse().getId(), item.getCourseTypeKey()));
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        if (download) {
            if (getSupportFragmentManager().findFragmentByTag(DOWNLOAD_TAG) == null) {
                StudyFragment fragment = new StudyFragment();
                Bundle extras = getIntent().getExtras();
                // The activity's extras become the fragment's arguments, or an empty Bundle when
                // there are none.
                fragment.setArguments(extras == null ? new Bundle() : extras);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.my_course_content, fragment, DOWNLOAD_TAG)
                        .commit();
            }
            return;
        }
        showLoadingView();
        loadPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // StudyFragment 注册时已收到等待中的 ToDownloadedEvent：取走它，以后打开的我的课程不再转到下载
        EventBus.getDefault().removeStickyEvent(ToDownloadedEvent.class);
    }

    private void loadPage() {
        // 不按名称、科目筛选，包括已过期的课程，最近报名的在前
        mPresenter.getCourseList("", "false", "", "desc", currentPage);
    }

    private void openCourse(StudyCenterEntity.EntityBean.ListBean item) {
        // The large mobile image URL is passed when an image map exists, otherwise an empty
        // string.
        CourseDetailStarter.start(this, item.getCourse().getId(), item.getCourseTypeKey(),
                item.getCourse().getImageMap() == null ? "" : item.getCourse().getImageMap().getMobileUrlMap().getLarge(),
                item.getCourseName());
    }

    @Override
    public void setBasicData(boolean success, String message, String username, String headUrl, int rank, String serviceUrl,
                             String serviceType, boolean isRank, boolean isLiveTime, boolean liveList, boolean kfOpen,
                             String hoursStr, String minutesStr, String secondStr,
                             List<StudyCenterEntity.StudyCenterBasicData> data) {
        // 这个页面不显示学习统计
    }

    @Override
    public void setCourseList(boolean success, String message, List<StudyCenterEntity.EntityBean.ListBean> data, boolean hasMore) {
        refreshLayout.setRefreshing(false);
        showContentView();
        if (success) {
            // Example: after a refresh, page 1 replaces the data; the third load-more asks for
            // page 3, and its items are appended.
            if (currentPage == 1) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            if (hasMore) {
                // loadMoreEnd stops further load-more triggers when the server reports no more
                // pages; loadMoreComplete keeps them enabled.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // 退回页码，下次加载更多重试这一页
            if (currentPage > 1) {
                currentPage--;
            }
            adapter.loadMoreFail();
            showShortToast(message);
        }
    }

    @Override
    protected void reloadActivity() {
        // Starts again from page 1 with the full loading view, unlike pull-to-refresh, which keeps
        // the list visible.
        currentPage = 1;
        showLoadingView();
        loadPage();
    }
}
