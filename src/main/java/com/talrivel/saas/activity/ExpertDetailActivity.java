/*
 * Shows one teacher's profile header above a paged list of that teacher's courses. initView reads
 * the teacher id and the serialized teacher object from the intent, fills the header, and wires
 * refresh, load-more and item clicks. initData then requests page 1 through CourseListPresenter.
 * Results come back through showDataSuccess or showPageError, which share currentPage with the
 * listeners.
 */
package com.talrivel.saas.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MainNewChoiceCourseAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.CourseListContract;
import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.presenter.CourseListPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.CourseDetailStarter;
import com.talrivel.saas.util.GlideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 讲师详情：讲师的头像、姓名、简介、学员数和回答数（从打开它的页面带来的 "teacherBean"），
 * 下面是讲师的课程（下拉刷新、上拉加载），点一门课进入课程详情。
 * "teacherBean" 从首页来时（"fromHome"）是首页的讲师，其余是讲师列表的一项；讲师 id 在 TEACHERID_KEY。
 */
public class ExpertDetailActivity extends BaseActivity<CourseListPresenter, CourseListEntity> implements CourseListContract.View {

    private SwipeRefreshLayout refreshLayout;
    private MainNewChoiceCourseAdapter adapter;
    /**
     * Backing list given to the adapter when it is built; later changes go through the adapter's
     * setNewData and addData.
     */
    private final List<StudyNewEntity.EntityBean.ChoiceCourseListBean> courses = new ArrayList<>();
    private int teacherId;
    /**
     * 1-based page counter. Refresh and reloadActivity reset it to 1, load-more increments it
     * before the request, and showPageError decrements it again when a later page fails.
     */
    private int currentPage = 1;

    @Override
    public CourseListPresenter getPresenter() {
        return new CourseListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.expert_course_refresh);
    }

    @Override
    protected void initView() {
        // Attached first so the presenter has this view to deliver results to.
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.title_text)).setText("讲师详情");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // A missing id reads as 0 and is still sent with every course request.
        teacherId = getIntent().getIntExtra(Constant.TEACHERID_KEY, 0);
        // Either of two teacher types may arrive here; showTeacher reads both and keeps its
        // defaults for any other object, including null.
        showTeacher(getIntent().getSerializableExtra("teacherBean"));

        refreshLayout = findViewById(R.id.expert_course_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        RecyclerView listView = findViewById(R.id.expert_course_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainNewChoiceCourseAdapter(this, R.layout.item_main_new_selected_course, courses);
        adapter.setEmptyView(R.layout.empty_error_collection_view, listView);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getTeacherCourseList(teacherId, currentPage);
        });
        // Load-more raises the page before asking for it, e.g. from page 2 it requests page 3. If
        // that fails, showPageError steps back to 2, so the next attempt asks for page 3 again.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getTeacherCourseList(teacherId, currentPage);
        }, listView);
        adapter.setOnItemClickListener((a, view, position) -> {
            StudyNewEntity.EntityBean.ChoiceCourseListBean item = adapter.getItem(position);
            // Items without a data-type map are ignored on click; the cover URL falls back to an
            // empty string when the map has no image map.
            if (item != null && item.getDataTypeMap() != null) {
                StudyNewEntity.EntityBean.DataTypeMapBean c = item.getDataTypeMap();
                CourseDetailStarter.start(this, c.getId(), c.getCourseTypeKey(),
                        c.getImageMap() == null ? "" : c.getImageMap().getMobileUrlMap().getLarge(), c.getCourseName());
            }
        });
    }

    /**
     * 两种讲师对象都取头像、姓名、简介、学员数、回答数
     */
    private void showTeacher(Serializable bean) {
        String name = "";
        String depict = "";
        String avatar = null;
        int userNum = 0;
        int questionNum = 0;
        // Each known teacher type is cast and read separately. Anything else leaves an empty name
        // and description and zero counts, so the numbers line reads 0位学员 · 0个回答.
        if (bean instanceof ExperListEntity.EntityBean.ListBean) {
            ExperListEntity.EntityBean.ListBean t = (ExperListEntity.EntityBean.ListBean) bean;
            name = t.getTeacherName();
            depict = t.getDepict();
            userNum = t.getUserNum();
            questionNum = t.getQuestionNum();
            // The avatar stays null unless both the image map and its mobile URL map are present,
            // and then no image is loaded.
            if (t.getImageMap() != null && t.getImageMap().getMobileUrlMap() != null) {
                avatar = t.getImageMap().getMobileUrlMap().getLarge();
            }
        } else if (bean instanceof StudyNewEntity.EntityBean.TeacherListBean) {
            StudyNewEntity.EntityBean.TeacherListBean t = (StudyNewEntity.EntityBean.TeacherListBean) bean;
            name = t.getTeacherName();
            depict = t.getDepict();
            userNum = t.getUserNum();
            questionNum = t.getQuestionNum();
            if (t.getImageMap() != null && t.getImageMap().getMobileUrlMap() != null) {
                avatar = t.getImageMap().getMobileUrlMap().getLarge();
            }
        }
        ((TextView) findViewById(R.id.expert_name)).setText(name);
        ((TextView) findViewById(R.id.expert_depict)).setText(depict == null ? "" : depict);
        ((TextView) findViewById(R.id.expert_numbers)).setText(userNum + "位学员 · " + questionNum + "个回答");
        if (avatar != null) {
            GlideUtil.loadCircleHeadImage(this, avatar, (ImageView) findViewById(R.id.expert_avatar));
        }
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getTeacherCourseList(teacherId, currentPage);
    }

    @Override
    public void showDataSuccess(CourseListEntity entity) {
        refreshLayout.setRefreshing(false);
        // The buy-count flag from each response reaches the adapter before the rows are set.
        adapter.showBuyNmu(entity.getEntity().isBuyNumber());
        // Page 1 (first load, refresh or reload) replaces the rows; any higher page appends to
        // them.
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
        // Only load-more pages roll back; a failed page 1 keeps the counter at 1.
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
        mPresenter.getTeacherCourseList(teacherId, currentPage);
    }
}
