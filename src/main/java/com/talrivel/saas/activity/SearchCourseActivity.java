/*
 * Searches either classes or courses by keyword, chosen once from the IS_SERCH_CLASS extra; only
 * the matching presenter and adapter are created, and the other pair stays null. A search starts
 * from the button or the keyboard's search action, checks the keyword and asks the presenter for
 * the first page. Replies arrive in ClassResults or CourseResults, inner view objects that replace
 * the list contents, while their shared Results base turns errors, retry and empty states into
 * toasts and sends loading and content states to the activity.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.ClassListAdapter;
import com.talrivel.saas.adapter.MainNewChoiceCourseAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.community.ClassDetailsActivity;
import com.talrivel.saas.contract.ClassContract;
import com.talrivel.saas.contract.CourseListContract;
import com.talrivel.saas.entity.ClassListEntity;
import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.presenter.ClassListPresenter;
import com.talrivel.saas.presenter.CourseListPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.CourseDetailStarter;

import java.util.ArrayList;

/**
 * 按名称搜索：带 IS_SERCH_CLASS = true 时搜索班级（点结果进入班级详情），否则搜索课程（进入课程详情）。
 * 关键词为空时提示"请输入关键词"。
 */
public class SearchCourseActivity extends BaseActivity {

    private EditText searchEdit;
    private RecyclerView listView;
    /**
     * Decides which presenter and adapter below are non-null; it is read once in initView and
     * never changes afterwards.
     */
    private boolean searchClass;
    private ClassListPresenter classPresenter;
    private CourseListPresenter coursePresenter;
    private ClassListAdapter classAdapter;
    private MainNewChoiceCourseAdapter courseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Without the extra this defaults to false, which means course search.
        searchClass = getIntent().getBooleanExtra(Constant.IS_SERCH_CLASS, false);
        searchEdit = findViewById(R.id.search_course_edit);
        searchEdit.setHint(searchClass ? "搜索班级名称" : "搜索课程名称");
        listView = findViewById(R.id.search_course_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.search_course_back).setOnClickListener(v -> finish());
        findViewById(R.id.search_course_go).setOnClickListener(v -> search());
        // Returning true consumes the keyboard's search action; any other action returns false and
        // gets the editor's default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        if (searchClass) {
            classPresenter = new ClassListPresenter(this);
            // The inner ClassResults object is attached as the view, not the activity, so
            // presenter callbacks land in that class.
            classPresenter.attachView(new ClassResults(), this);
            classAdapter = new ClassListAdapter();
            // The empty_search_view layout stands in for the list whenever the adapter holds no
            // items, for example after a search with no hits.
            classAdapter.setEmptyView(R.layout.empty_search_view, listView);
            listView.setAdapter(classAdapter);
            classAdapter.setOnItemClickListener((a, view, position) -> {
                // getItem can return null, so the click is ignored rather than opening details
                // without a class.
                ClassListEntity.EntityBean.ListBean item = classAdapter.getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.CLASS_ID_KEY, item.getId());
                    bundle.putString(Constant.CLASS_NAME, item.getName());
                    // Passes the small mobile image, or an empty string when the class has no
                    // image map.
                    bundle.putString(Constant.USER_HEAD_URL, item.getImageMap() == null ? "" : item.getImageMap().getMobileUrlMap().getSmall());
                    startActivity(ClassDetailsActivity.class, bundle);
                }
            });
        } else {
            coursePresenter = new CourseListPresenter();
            coursePresenter.attachView(new CourseResults(), this);
            // Starts with an empty list; CourseResults fills it after each search.
            courseAdapter = new MainNewChoiceCourseAdapter(this, R.layout.item_main_new_selected_course, new ArrayList<>());
            courseAdapter.setEmptyView(R.layout.empty_search_view, listView);
            listView.setAdapter(courseAdapter);
            courseAdapter.setOnItemClickListener((a, view, position) -> {
                StudyNewEntity.EntityBean.ChoiceCourseListBean item = courseAdapter.getItem(position);
                // The id, type, image and name all come from the data type map, so entries without
                // one do nothing when clicked.
                if (item != null && item.getDataTypeMap() != null) {
                    StudyNewEntity.EntityBean.DataTypeMapBean c = item.getDataTypeMap();
                    CourseDetailStarter.start(this, c.getId(), c.getCourseTypeKey(),
                            c.getImageMap() == null ? "" : c.getImageMap().getMobileUrlMap().getLarge(), c.getCourseName());
                }
            });
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Every search asks for page 1 only and the reply replaces the previous results, so no further
     * pages are ever requested from here.
     */
    private void search() {
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showShortToast("请输入关键词");
            return;
        }
        hideKeyboard(searchEdit);
        // 搜索结果一次取第一页（最多一页）
        if (searchClass) {
            // Class search passes "all" with the keyword, course search passes 0; both request
            // page 1.
            classPresenter.getClassList("all", keyword, 1);
        } else {
            coursePresenter.getCourseList(0, keyword, 1);
        }
    }

    /**
     * 搜到的班级
     */
    private class ClassResults extends Results<ClassListEntity> implements ClassContract.ListView {
        @Override
        public void showDataSuccess(ClassListEntity data) {
            // Replaces the whole list, so earlier results disappear even when the new search finds
            // nothing.
            classAdapter.setNewData(data.getEntity().getList());
        }
    }

    /**
     * 搜到的课程
     */
    private class CourseResults extends Results<CourseListEntity> implements CourseListContract.View {
        @Override
        public void showDataSuccess(CourseListEntity data) {
            // The purchase-count flag is set before the new rows are handed over, so rows bound
            // from this data see the current flag.
            courseAdapter.showBuyNmu(data.getEntity().isBuyNumber());
            courseAdapter.setNewData(data.getEntity().getList());
        }
    }

    /**
     * 搜索结果的公共部分：失败时提示，页面状态交给本页
     */
    private abstract class Results<E> {
        public void showPageError(String message) {
            showShortToast(message);
        }

        public void showDataError(String message) {
            showShortToast(message);
        }

        /**
         * Loading and content states go to the activity's own views; retry and empty states are
         * shown only as toasts.
         */
        public void showLoadingView() {
            SearchCourseActivity.this.showLoadingView();
        }

        public void showContentView() {
            SearchCourseActivity.this.showContentView();
        }

        public void showRetryView() {
            showShortToast("搜索失败，请稍后再试");
        }

        public void showEmptyView(String message) {
            showShortToast(message);
        }

        /**
         * Left empty: search results need nothing beyond setNewData in showDataSuccess.
         */
        public void applyResult() {
        }

        public void setAdapter() {
        }
    }

    /**
     * Does nothing; after a failure the user simply searches again.
     */
    @Override
    protected void reloadActivity() {
    }
}
