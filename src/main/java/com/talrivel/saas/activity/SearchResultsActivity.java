/*
 * Runs a global keyword search screen. The user types a keyword or taps a saved history chip, the
 * presenter runs the search, and searchResults fills four lists (courses, teachers, exams and
 * articles) along with their counts. Search history is shown as a wrapping row of chips, kept in
 * step with the presenter through loadRecord, addRecord, removeRecord and removeAll, and capped at
 * ten entries. Tapping a result opens a detail screen. Exam taps first check login, sale and
 * enrolment status, then either start the exam or offer registration. The field searchContent
 * holds the last keyword so that a free registration or a return from login can rerun the same
 * search.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.SearchResultsCourseAdapter;
import com.talrivel.saas.adapter.SearchResultsExamAdapter;
import com.talrivel.saas.adapter.SearchResultsNewsAdapter;
import com.talrivel.saas.adapter.SearchResultsRecordAdapter;
import com.talrivel.saas.adapter.SearchResultsTeacherAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.SearchResultsContract;
import com.talrivel.saas.course96k.download.entity.SearchRecord;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.exam.acticity.ExamBeginAcitivity;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.presenter.SearchResultsPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.RecycleViewDivider;
import com.talrivel.saas.widget.UsualDialog;

/*
 *搜索结果页面
 */
public class SearchResultsActivity extends BaseActivity<SearchResultsPresenter, SearchResultsEntity> implements SearchResultsContract.View {

    /**
     * These fields are filled by SearchResultsActivity_ViewBinding from the ids in their
     * annotations; each result category pairs a container layout, a count label and a
     * RecyclerView.
     */
    @BindView(R.id.searchResultsEdit)
    EditText searchResultsEdit;
    @BindView(R.id.recordListView)
    RecyclerView recordListView;
    @BindView(R.id.courseListView)
    RecyclerView courseListView;
    @BindView(R.id.searchCourseContent)
    LinearLayout searchCourseContent;
    @BindView(R.id.courseResultsNum)
    TextView courseResultsNum;
    @BindView(R.id.teacherResultsNum)
    TextView teacherResultsNum;
    @BindView(R.id.teacherListView)
    RecyclerView teacherListView;
    @BindView(R.id.searchTeacherContent)
    LinearLayout searchTeacherContent;
    @BindView(R.id.examResultsNum)
    TextView examResultsNum;
    @BindView(R.id.examListView)
    RecyclerView examListView;
    @BindView(R.id.searchExamContent)
    LinearLayout searchExamContent;
    @BindView(R.id.newsResultsNum)
    TextView newsResultsNum;
    @BindView(R.id.newsListView)
    RecyclerView newsListView;
    @BindView(R.id.searchNewsContent)
    LinearLayout searchNewsContent;

    /**
     * The data of recordAdapter is the in-memory copy of the search history that new keywords are
     * checked against for duplicates and trimmed to ten.
     */
    private SearchResultsRecordAdapter recordAdapter;
    private SearchResultsCourseAdapter courseAdapter;
    private SearchResultsTeacherAdapter teacherAdapter;
    private SearchResultsExamAdapter examAdapter;
    private SearchResultsNewsAdapter newsAdapter;
    /**
     * Last keyword searched, set from the edit box or a tapped history chip, and reused by
     * freeSuccess and onActivityResult to rerun the same search.
     */
    private String searchContent;
    /**
     * Request code given to startActivityForResult for the login screen and matched again in
     * onActivityResult.
     */
    private int LOGIN_BACK = 1;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.searchResultsContent);
    }

    @Override
    protected void initData() {

        // The activity is attached to the presenter before any listener can send a request, so
        // callbacks such as searchResults and showDataError reach this screen.
        mPresenter.attachView(this,this);
        //搜索事件
        searchResultsEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled, and every path returns false so the
            // event is never reported as consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank or whitespace-only entry shows a prompt and sends no request; otherwise
                // the trimmed text becomes the keyword.
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                    return false;
                }
                searchContent = v.getText().toString().trim();
                // The user id comes from preferences and falls back to USERDEFAULTID when none is
                // stored, the same value the exam list treats as not logged in.
                mPresenter.globalSearch(PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID), searchContent);
                hideKeyboard(v);
                // The search has already been sent before this duplicate check, so repeating a
                // keyword still searches but leaves the history unchanged.
                for (SearchRecord record : recordAdapter.getData()) {
                    //已有相同记录则不再添加
                    if (TextUtils.equals(record.getContent(), searchContent)) {
                        return false;
                    }
                }
                // The new keyword is stored through the presenter and appended as a chip, so
                // storage and the list gain the same entry in the same order.
                mPresenter.addRecord(searchContent);

                SearchRecord record = new SearchRecord();
                record.setContent(searchContent);
                recordAdapter.addData(record);
                //如果个数大于10个删除第一个
                if (recordAdapter.getData().size() > 10) {
                    mPresenter.removeRecord(recordAdapter.getData().get(0).getContent());
                    recordAdapter.remove(0);
                }
            }
            return false;
        });

        //adapter初始化
        recordAdapter = new SearchResultsRecordAdapter();
        courseAdapter = new SearchResultsCourseAdapter();
        teacherAdapter = new SearchResultsTeacherAdapter();
        examAdapter = new SearchResultsExamAdapter();
        newsAdapter = new SearchResultsNewsAdapter();
        //列表初始化
        initRecordList(recordListView, recordAdapter);
        initCourseList(courseListView, courseAdapter);
        initTeacherList(teacherListView, teacherAdapter);
        initExamList(examListView, examAdapter);
        initNewsList(newsListView, newsAdapter);
    }

    /**
     * 查询关键字结果返回
     *
     * @param entity
     */
    @Override
    public void searchResults(SearchResultsEntity entity) {
        // All four sections are made visible on every result, even when a list is empty; an empty
        // list then shows the empty_search_view set in its init method.
        searchCourseContent.setVisibility(View.VISIBLE);
        searchTeacherContent.setVisibility(View.VISIBLE);
        searchExamContent.setVisibility(View.VISIBLE);
        searchNewsContent.setVisibility(View.VISIBLE);
        // Each label reads 共N条结果 using the size of the same list that is handed to its adapter
        // below; for example, three courses give 共3条结果.
        courseResultsNum.setText("共" + entity.getEntity().getCourseList().size() + "条结果");
        teacherResultsNum.setText("共" + entity.getEntity().getTeacherList().size() + "条结果");
        examResultsNum.setText("共" + entity.getEntity().getExamPaperList().size() + "条结果");
        newsResultsNum.setText("共" + entity.getEntity().getArticleList().size() + "条结果");
        // setNewData replaces each adapter's rows, so a new search drops the old results instead
        // of appending to them.
        courseAdapter.setNewData(entity.getEntity().getCourseList());
        teacherAdapter.setNewData(entity.getEntity().getTeacherList());
        examAdapter.setNewData(entity.getEntity().getExamPaperList());
        newsAdapter.setNewData(entity.getEntity().getArticleList());
    }

    /**
     * 开始考试
     *
     * @param entity
     */
    @Override
    public void startExam(CreateCustomExamEntity entity) {
        // Reached after getExamData from the exam list; the entity's payload is passed straight to
        // the exam start screen.
        ExamBeginAcitivity.start(this, entity.getEntity());
    }

    /**
     * 报名成功
     */
    @Override
    public void freeSuccess() {
        Toast.makeText(context, "报名成功", Toast.LENGTH_SHORT).show();
        // Reruns the current keyword so the registered exam's buy status in the list is refreshed.
        mPresenter.globalSearch(PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID), searchContent);
    }

    /**
     * 错误回调
     *
     * @param error
     */
    @Override
    public void showDataError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * No-op; the adapters are set up in initData instead.
     */
    @Override
    public void setAdapter() {

    }

    /**
     * Handles the back arrow and the clear-history button, whose click listeners are attached in
     * SearchResultsActivity_ViewBinding.
     */
    @OnClick({R.id.searchResultsBack, R.id.recordRemove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchResultsBack:
                //返回
                finish();
                break;
            case R.id.recordRemove:
                //清空记录
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("确定要清空搜索记录吗？");
                dialog.setOnNegativeClickListener("取消", null);
                dialog.setNegativeColor(R.color.main_color);
                dialog.setOnPositiveClickListener("确定", () -> {
                    // Storage is cleared first, then the chips are removed from the last index
                    // down, so each removal leaves the lower indices still valid.
                    mPresenter.removeAll();
                    for (int i = recordAdapter.getData().size() - 1; i >= 0; i--) {
                        recordAdapter.remove(i);
                    }
                });
                dialog.show(getSupportFragmentManager(), "recordDialog");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen, which the exam list opens with
        // LOGIN_BACK, reruns the search, so exam status reflects the newly logged-in user.
        if (requestCode == LOGIN_BACK && resultCode == RESULT_OK) {
            mPresenter.globalSearch(PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID), searchContent);
        }

    }

    /**
     * No-op; search data arrives through searchResults instead.
     */
    @Override
    public void showDataSuccess(SearchResultsEntity entity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_results;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public SearchResultsPresenter getPresenter() {
        return new SearchResultsPresenter();
    }

    @Override
    public void applyResult() {

    }


    /***********
     * 搜索记录列表初始化
     *
     * @param listView recyclerView
     * @param adapter  搜索适配器
     */
    private void initRecordList(RecyclerView listView, SearchResultsRecordAdapter adapter) {
        // Flexbox in ROW direction with FLEX_START packs history chips left to right and wraps
        // them onto new lines instead of stacking one per row.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Nested scrolling is switched off here and on every result list, so the list does not
        // take part in nested scrolling with a parent scroller.
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        //设置记录
        adapter.setNewData(mPresenter.loadRecord());
        // A click on a child view inside a chip deletes that one record from storage and removes
        // the chip at its position.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            SearchRecord record = (SearchRecord) adapter1.getItem(position);
            if (record != null) {
                mPresenter.removeRecord(record.getContent());
                adapter1.remove(position);
            }

        });

        // Tapping a chip reruns that keyword and remembers it in searchContent; the history order
        // and the edit box text are left as they are.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SearchRecord record = (SearchRecord) adapter1.getItem(position);
            if (record != null) {
                hideKeyboard(view);
                searchContent = record.getContent();
                mPresenter.globalSearch(PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID), record.getContent());
            }
        });
    }

    /**
     * 课程列表初始化
     *
     * @param listView 列表
     * @param adapter  adapter
     */
    private void initCourseList(RecyclerView listView, SearchResultsCourseAdapter adapter) {
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, listView);
        listView.setAdapter(adapter);
        //条目点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The tapped course supplies its id, type key, large mobile image url and name, and
            // every course detail screen receives this same bundle.
            SearchResultsEntity.EntityBean.CourseListBean bean = (SearchResultsEntity.EntityBean.CourseListBean) adapter1.getItem(position);
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, bean.getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, bean.getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, bean.getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, bean.getCourseName());
                // The course type picks the screen: LIVE and SMALL each have their own detail
                // screen, and any other key opens the general course screen. In each case
                // DemoApplication.isNewDetail chooses between the V2 screen and the older one.
                switch (bean.getCourseTypeKey()) {
                    case "LIVE":
                        //直播
                        if (DemoApplication.isNewDetail) {
                            startActivity(LiveDetailNewV2Act.class, bundle);
                        } else {
                            startActivity(LiveDetailNewAct.class, bundle);
                        }
                        break;
                    case "SMALL":
                        //线上班课
                        if (DemoApplication.isNewDetail) {
                            startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                        } else {
                            startActivity(ClassroomLiveDetailActivity.class, bundle);
                        }
                        break;
                    default:
                        //其余类型 课程
                        if (DemoApplication.isNewDetail) {
                            startActivity(CourseDetailV2Activity.class, bundle);
                        } else {
                            startActivity(CourseDetailActivity.class, bundle);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 讲师列表初始化
     *
     * @param listView RecyclerView
     * @param adapter  适配器
     */
    private void initTeacherList(RecyclerView listView, SearchResultsTeacherAdapter adapter) {
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, listView);
        listView.setAdapter(adapter);

        //讲师点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SearchResultsEntity.EntityBean.TeacherListBean bean = (SearchResultsEntity.EntityBean.TeacherListBean) adapter1.getItem(position);
            if (bean != null) {
                // The teacher result is copied field by field into an ExperListEntity list bean,
                // including a rebuilt image map that holds only the large url, because that is the
                // type put under the teacherBean key.
                ExperListEntity.EntityBean.ListBean teacherBean = new ExperListEntity.EntityBean.ListBean();
                ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean urlMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                urlMapBean.setLarge(bean.getImageMap().getMobileUrlMap().getLarge());
                ExperListEntity.EntityBean.ListBean.ImageMapBean imageMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                imageMapBean.setMobileUrlMap(urlMapBean);
                teacherBean.setImageMap(imageMapBean);
                teacherBean.setTeacherName(bean.getTeacherName());
                teacherBean.setDepict(bean.getDepict());
                teacherBean.setUserNum(bean.getUserNum());
                teacherBean.setQuestionNum(bean.getQuestionNum());
                teacherBean.setQuestionFee(bean.getQuestionFee());
                Bundle bundle = new Bundle();
                bundle.putSerializable("teacherBean", teacherBean);
                // The teacher id and the question flag travel as separate int extras alongside the
                // serialized bean.
                bundle.putInt(Constant.TEACHERID_KEY, bean.getId());
                bundle.putInt(Constant.IS_QUESTION, bean.getIsQuestion());
                startActivity(ExpertDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 考试列表初始化
     *
     * @param listView RecyclerView
     * @param adapter  考试 适配器
     */
    private void initExamList(RecyclerView listView, SearchResultsExamAdapter adapter) {
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, listView);
        listView.setAdapter(adapter);
        //各个考试点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A stored user id equal to USERDEFAULTID means no login, so the login screen opens
            // with LOGIN_BACK and the tap goes no further.
            if (PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID) == Constant.USERDEFAULTID) {
                startActivityForResult(LoginActivity.class, LOGIN_BACK);
                return;
            }
            SearchResultsEntity.EntityBean.ExamPaperListBean bean = (SearchResultsEntity.EntityBean.ExamPaperListBean) adapter1.getItem(position);
            if (bean != null) {
                // A sale value of 1 takes the paid path; any other value falls to the free-exam
                // branch below.
                if (bean.getSale() == 1) {
                    // For an already bought exam, the exam data is fetched and startExam opens the
                    // exam when the presenter returns it.
                    if (bean.getExamBuyStatus().isBuy()) {
                        mPresenter.getExamData(String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID)),
                                String.valueOf(bean.getId()));
                    } else {
                        UsualDialog dialog = new UsualDialog();
                        dialog.setMessage("还未报名，进入考试需要先报名");
                        dialog.setPositiveColor(R.color.main_color);
                        dialog.setOnPositiveClickListener("现在报名", () -> {
                            // Even an exam on sale can be enrolled for free when isFreeBuyBut is
                            // set; otherwise the user goes to order submission with the exam id
                            // and the ORDER_EXAM order type.
                            if (bean.getExamBuyStatus().isFreeBuyBut()) {
                                freeRegistration(bean.getExamBuyStatus().getPayType(), bean.getId(), bean.getExamBuyStatus().getRecordId());
                            } else {
                                //提交订单
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constant.EXAM_TRUE_ID, bean.getId());
                                bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_EXAM);
                                startActivity(SubmitOrderActivity.class, bundle);
                            }
                        });
                        dialog.setOnNegativeClickListener("稍后", null);
                        dialog.show(getSupportFragmentManager(), "registrationDialog");
                    }
                } else {
                    //如果是免费考试
                    if (bean.getExamBuyStatus().isBuy()) {
                        //直接开始
                        mPresenter.getExamData(String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID)),
                                String.valueOf(bean.getId()));
                    } else {
                        //报名
                        UsualDialog dialog = new UsualDialog();
                        dialog.setMessage("还未报名，进入考试需要先报名");
                        dialog.setPositiveColor(R.color.main_color);
                        // For a free exam, the only way to register is freeRegistration; there is
                        // no order-submission path here.
                        dialog.setOnPositiveClickListener("现在报名", () -> freeRegistration(bean.getExamBuyStatus().getPayType(), bean.getId(), bean.getExamBuyStatus().getRecordId()));
                        dialog.setOnNegativeClickListener("稍后", null);
                        dialog.show(getSupportFragmentManager(), "registrationDialog");

                    }
                }

            }
        });
    }

    /**
     * 资讯列表初始化
     *
     * @param listView RecyclerView
     * @param adapter  适配器
     */
    private void initNewsList(RecyclerView listView, SearchResultsNewsAdapter adapter) {
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                R.drawable.list_divider_line));
        adapter.setEmptyView(R.layout.empty_search_view, listView);
        listView.setAdapter(adapter);

        //资讯条目点击事件
        adapter.setOnItemClickListener((adapter1,view, position) ->{
            // Only the article id is passed, under the extra key articleId, to the article detail
            // screen.
            SearchResultsEntity.EntityBean.ArticleListBean bean = (SearchResultsEntity.EntityBean.ArticleListBean) adapter1.getItem(position);
            if (bean != null) {
                Intent intent = new Intent();
                intent.putExtra("articleId", bean.getId());
                intent.setClass(this, InformationDetailsActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 免费考试报名
     */
    private void freeRegistration(String type, int id, int recordId) {
        // Creates a free order for the current user, taking the record id and pay type from the
        // exam's buy status. The item string joins the exam id, ORDER_EXAM and 1 with hyphens; for
        // example, id 42 gives 42-ORDER_EXAM-1 with the constant's value in the middle. The last
        // argument is the literal APP. Once registration succeeds, freeSuccess reruns the search.
        mPresenter.createFreeOrder(String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID)),
                String.valueOf(recordId), type, id + "-" + Constant.ORDER_EXAM + "-1", "APP");
    }

}
