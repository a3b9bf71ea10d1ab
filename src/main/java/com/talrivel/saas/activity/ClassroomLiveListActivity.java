/*
 * Shows a paged list of live public courses, filtered by subject and sort order, with
 * pull-to-refresh and load-more. Three fields, subjectId, orderType and currentPage, are shared by
 * every request trigger: first load, refresh, load-more, filter callbacks and reloadActivity. Each
 * trigger calls getLiveList with the current values. The presenter answers through showDataSuccess
 * or setLiveListError. The subject tree arrives in setKindList, goes through formatData, and then
 * feeds the drop menu. When a page-1 result arrives it replaces the list, and any other page is
 * appended; so every trigger that should restart the list sets currentPage to 1 before it asks.
 * Both the back icon and the hardware back key close an open menu before they leave the screen.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.ClassroomLiveListAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.ClassRoomListContract;
import com.talrivel.saas.entity.ClassRoomKindEntity;
import com.talrivel.saas.entity.ClassRoomKindSection;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.presenter.ClassRoomListPresenter;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.widget.LiveListFilterDropMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：直播公开课
 */
public class ClassroomLiveListActivity extends BaseActivity<ClassRoomListPresenter, LiveCourseListEntity>
        implements ClassRoomListContract.View {

    /**
     * The drop menu holds both the RecyclerView and the SwipeRefreshLayout used below.
     */
    @BindView(R.id.list_filter_menu)
    LiveListFilterDropMenu listFilterMenu;

    /**
     * 直播公开课列表适配器
     */
    private ClassroomLiveListAdapter listAdapter;

    /**
     * 排序方式
     */
    private int orderType;
    /**
     * 科目ID（空为全部）
     */
    private String subjectId = "";
    /**
     * 当前页数
     */
    private int currentPage = 1;

    /**
     * 下拉刷新布局
     */
    private SwipeRefreshLayout refreshLayout;

    @Override
    public ClassRoomListPresenter getPresenter() {
        return new ClassRoomListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.list_filter_menu);
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {
        // Restarts from page 1 with the current filters, and also refetches the subject tree.
        currentPage = 1;
        mPresenter.getLiveList(subjectId, orderType, currentPage);
        mPresenter.getKindList();
    }

    @Override
    protected void initView() {
        // Attaches before any listener below can fire a request through mPresenter.
        mPresenter.attachView(this, this);
        final RecyclerView listView = listFilterMenu.getListView();
        refreshLayout = listFilterMenu.getRefreshView();

        //列表
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ClassroomLiveListAdapter();
        // The empty layout is shown whenever the adapter holds no items.
        listAdapter.setEmptyView(R.layout.classroom_live_list_empty_layout, listView);
        listView.setAdapter(listAdapter);
        listAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; setLiveListError steps it back on failure.
            // For example, if page 2 fails, the counter returns to 1 and the next load-more asks
            // for 2 again.
            currentPage++;
            mPresenter.getLiveList(subjectId, orderType, currentPage);
        }, listView);
        //下拉刷新
        refreshLayout.setOnRefreshListener(() -> {
            // A refresh keeps the chosen subject and sort order and only resets the page.
            currentPage = 1;
            mPresenter.getLiveList(subjectId, orderType, currentPage);
        });

        //下拉菜单回调
        listFilterMenu.setOnFilterListener(new LiveListFilterDropMenu.OnFilterListener() {
            @Override
            public void onKindFilter(String kindId) {
                // An empty kindId comes from the "全部" entry built in formatData and means no
                // subject filter.
                subjectId = kindId;
                currentPage = 1;
                mPresenter.getLiveList(subjectId, orderType, currentPage);
            }

            @Override
            public void onSortFilter(int sortType) {
                orderType = sortType;
                currentPage = 1;
                mPresenter.getLiveList(subjectId, orderType, currentPage);
            }
        });

        //列表点击事件
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveCourseListEntity.EntityBean.ListBean item = (LiveCourseListEntity.EntityBean.ListBean) adapter.getItem(position);
            // Does nothing when the adapter returns no item for the position.
            if (item != null) {
                int id = item.getId();

                Bundle bundle = new Bundle();
                bundle.putInt("courseId", id);
                // A global flag chooses which detail screen opens; both receive the course id
                // under "courseId".
                if (DemoApplication.isNewDetail) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else {
                    startActivity(ClassroomLiveDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        //获取类型数据
        mPresenter.getKindList();
        //获取列表数据
        mPresenter.getLiveList(subjectId, orderType, currentPage);
    }

    @Override
    public void setLiveListError() {
        // Undoes the load-more increment but never goes below page 1.
        if (currentPage > 1) {
            currentPage--;
        }
        refreshLayout.setRefreshing(false);
        // loadMoreFail is also called for failed refreshes and filter changes, not only for
        // load-more.
        listAdapter.loadMoreFail();
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showDataError(String message) {
    }

    @Override
    public void showDataSuccess(LiveCourseListEntity entity) {
        refreshLayout.setRefreshing(false);
        boolean hasNextPage = entity.getEntity().isHasNextPage();
        // Page 1 replaces the data, which clears results from an earlier filter; later pages
        // append.
        if (currentPage == 1) {
            listAdapter.setNewData(entity.getEntity().getList());
        } else {
            listAdapter.addData(entity.getEntity().getList());
        }
        // loadMoreComplete lets the list request another page, while loadMoreEnd stops further
        // load-more calls.
        if (hasNextPage) {
            listAdapter.loadMoreComplete();
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> map) {
        listFilterMenu.setFilterData(formatData(map));
    }

    /**
     * 格式化分类
     *
     * @param map 原始数据
     * @return 格式化后的数据
     */
    private List<ClassRoomKindSection> formatData(Map<String, List<ClassRoomKindEntity.EntityBean>> map) {
        // The map is keyed by parent id, and key "0" holds the top-level subjects. The result is a
        // flat section list: an "全部" header with one "全部" item, then for each top-level subject a
        // header followed by its children as items. For example, {"0":[A id "5"], "5":[B, C]}
        // gives [header 全部, item 全部, header A, item B, item C]. A top-level subject is only a
        // header, so it cannot be selected itself.
        List<ClassRoomKindSection> list = new ArrayList<>();
        list.add(new ClassRoomKindSection(true, "全部"));
        // The empty id makes choosing this item clear the subject filter.
        list.add(new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean("", "全部")));
        List<ClassRoomKindEntity.EntityBean> firstKindList = map.get("0");
        for (ClassRoomKindEntity.EntityBean firstKind : firstKindList) {
            list.add(new ClassRoomKindSection(true, firstKind.getSubjectName()));
            List<ClassRoomKindEntity.EntityBean> secondKindList = map.get(firstKind.getId());
            if (secondKindList != null && !secondKindList.isEmpty()) {
                for (ClassRoomKindEntity.EntityBean secondKind : secondKindList) {
                    // Each child is copied with only its id and subject name.
                    list.add(new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean(secondKind.getId(), secondKind.getSubjectName())));
                }
            }
        }
        return list;
    }

    @OnClick(R.id.live_classroom_back)
    public void onViewClicked() {
        // The back icon closes an open menu first, and only finishes the activity when no menu is
        // showing.
        if (listFilterMenu.isVisibility()) {
            listFilterMenu.closeMenu();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listFilterMenu.isVisibility()) {
            listFilterMenu.closeMenu();
            // Returning without calling super means this key press does not close the screen; it
            // only closes the menu.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
