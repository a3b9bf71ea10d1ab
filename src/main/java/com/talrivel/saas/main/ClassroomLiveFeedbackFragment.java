/*
 * Shows the paged comment list for one course inside a course detail screen, and handles the
 * share, consult, feedback, question and download buttons. initView registers with EventBus and
 * reads the course id and type from the arguments. initData then builds the list, adapter and
 * header once and asks CourseDetailPresenter for page 1; results return through
 * showCourseFeedBackData or showDataError. EventBus events supply share info, directory data and
 * the chosen chapter, and a chapter change or RefreshCourseFeedBackEvent clears the list and
 * reloads page 1. Pull-to-refresh and load-more come through the BGARefreshLayout delegate
 * methods, which share currentPage and isLoadMore with the presenter callbacks.
 */
package com.talrivel.saas.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.DownloadSelectActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.PutQuestionActivity;
import com.talrivel.saas.adapter.CourseDetailFeedBackAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.entity.RefreshCourseFeedBackEvent;
import com.talrivel.saas.entity.UpdateQusEvent;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RefreshUtil;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程反馈（评论）
 */

public class ClassroomLiveFeedbackFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    /**
     * Assigned only in getPresenter. initData calls attachView on it and every reload uses it, so
     * it must exist before initData runs.
     */
    private CourseDetailPresenter courseDetailPresenter;
    @BindView(R.id.all_feedback_recyclerView)
    RecyclerView allFeedbackRecyclerView;
    @BindView(R.id.course_deail_feedback_refresh)
    BGARefreshLayout courseDeailFeedbackRefresh;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.include_ll_below)
    LinearLayout llBelow;
    @BindView(R.id.ll_top)
    RadioGroup radioGroup;

    /**
     * Read from the arguments in initView and sent as a string with every comment request; a
     * missing key reads as 0.
     */
    private int courseId;
    /**
     * Set true by applyResult and false by pull-to-refresh. While it is true, load-more refuses to
     * fetch another page.
     */
    private boolean isLoadMore;
    /**
     * Page number starting at 1. Refresh and chapter changes reset it to 1, load-more raises it
     * before the request, and showDataError undoes that raise. For example, a failed request for
     * page 3 leaves it at 2.
     */
    private int currentPage = 1;
    /**
     * Handed to the adapter's constructor, so adding or clearing items here and then calling
     * notifyDataSetChanged is how the list on screen changes.
     */
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    /**
     * Set from the sticky event whose what is 120 and null until one arrives. Sharing and the
     * download order number both read it.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    private CourseDetailFeedBackAdapter courseDeailFeedbackAdapter;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Count label inside the list header, created by getHeaderView.
     */
    private TextView feedbackNum;
    private String courseType;
    private View headView;
    /**
     * 0 means the chosen chapter allows no questions. Otherwise, updateQus stores the teacher id
     * plus one, and the question button subtracts one again. For example, teacher id 5 is stored
     * as 6 and sent as 5.
     */
    private int isQa;
    /**
     * Chosen chapter id as a string. It stays null until a chapter event arrives, and comment
     * requests pass null until then.
     */
    private String catalogId;
    /**
     * Position taken from arg1 of the chapter message, passed to DownloadSelectActivity as
     * COURSE_DIR_INDEX.
     */
    private int index;
    /**
     * Set only when the arguments say the fragment comes from ClassroomLiveDetailActivity. The
     * rb_share and rb_feedback clicks call it.
     */
    private ClassroomLiveDetailActivity activity;
    /**
     * getInstance() returns this same object on every call until it is destroyed.
     */
    private static ClassroomLiveFeedbackFragment instance;

    /**
     * Creation happens under the class lock, so concurrent first calls share one object. No
     * arguments are set here, yet initView needs them.
     */
    public static ClassroomLiveFeedbackFragment getInstance() {
        synchronized (ClassroomLiveFeedbackFragment.class) {
            if (instance == null) {
                instance = new ClassroomLiveFeedbackFragment();
            }
            return instance;
        }
    }

    /**
     * A destroyed fragment is no longer handed out, nor kept here with its views and host.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only if it still points at this fragment, so destroying a different
        // instance cannot drop the cached one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_feedback;
    }

    @Override
    protected int injectTarget() {
        return R.id.rl_rcl;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so a login done in LoginActivity takes effect when the user
        // returns. onViewClicked compares it with USERDEFAULTID to send users to login.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Each call builds a new presenter and replaces the field.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        // Being sticky, the last posted message is delivered as soon as the fragment registers,
        // even if it was posted earlier. Only what 120 is kept; other values are ignored.
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }

    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {
        // If every item of the response is already in the list, for example a page fetched twice,
        // nothing is appended but the adapter is still refreshed. This relies on ListBean
        // equality. An empty page counts as already contained.
        if (!mDataList.containsAll(feedBackEntity.getEntity().getList())) {
            mDataList.addAll(feedBackEntity.getEntity().getList());
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        } else {
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        // The header shows the size from the response in brackets; a size of 12 shows "(12)".
        feedbackNum.setText("(" + feedBackEntity.getEntity().getSize() + ")");
        // Both indicators are ended, since either a refresh or a load-more may have started the
        // request.
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {

    }

    @Override
    public void showBuyFeeResult(boolean isPay) {


    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }

    @Override
    public void showDataError(String msg) {
        // A failed load-more would otherwise skip a page on retry. Page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtil.showShort(msg);
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Once set, further load-more calls return false until a pull-to-refresh clears the flag.
        isLoadMore = true;
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void unRegisterSomething() {
        // Unregisters only if initView registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void initView() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        // Registering also delivers any stored sticky events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        courseId = getArguments().getInt(Constant.COURSEID);
        Log.i("wtf_feedback", "courseId：" + courseId);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY, "");
        // When hosted by ClassroomLiveDetailActivity, the bottom bar and top radio group are
        // hidden, and the host is kept for the share and feedback clicks.
        if ("ClassroomLiveDetailActivity".equals(getArguments().getString("from"))) {
            activity = (ClassroomLiveDetailActivity) getActivity();
            llBelow.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }
        BGAMeiTuanRefreshViewHolder refreshHolder = RefreshUtil.getRefreshHolder(true);
        courseDeailFeedbackRefresh.setRefreshViewHolder(refreshHolder);
        courseDeailFeedbackRefresh.setDelegate(this);
        allFeedbackRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    private void initHead() {
        View headerView = getHeaderView();
        courseDeailFeedbackAdapter.addHeaderView(headerView);
    }

    private View getHeaderView() {
        // Inflated against the list's parent for layout params but not attached, because the
        // adapter adds it as a header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) allFeedbackRecyclerView.getParent(), false);
        feedbackNum = headView.findViewById(R.id.feedbackNum);
        return headView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseDetailPresenter.attachView(this, getActivity());
        //反馈
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (courseDeailFeedbackAdapter == null) {
            courseDeailFeedbackAdapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, mDataList, getContext());
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            initHead();
            courseDeailFeedbackAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            // isFirstOnly(false) replays the load animation whenever an item appears, and the next
            // line exempts the first three items from it.
            courseDeailFeedbackAdapter.isFirstOnly(false);
            courseDeailFeedbackAdapter.setNotDoAnimationCount(3);
            allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);
            // The conditional yields catalogId unchanged, so null is sent until a chapter is
            // chosen. The page goes as a string.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        }
    }


    @OnClick({R.id.course_detail_directory_share_rbt, R.id.course_detail_directory_download_rbt,
            R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_question_rbt, R.id.course_detail_directory_advisory,
            R.id.rb_share, R.id.rb_feedback, R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_detail_directory_share_rbt://分享课程
                // Sharing does nothing until the share info event has arrived.
                if (courseDetailToOtherMessage != null) {
                    new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                            courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl).show(getActivity(), 0);
                }
                break;
            case R.id.rb_share:
                // rb_share, rb_consult and rb_feedback assume the host is
                // ClassroomLiveDetailActivity. The advisory, feedback and question buttons below
                // cast the host to CourseDetailActivity.
                activity.share();
                break;
            case R.id.rb_consult:
                ((ClassroomLiveDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.course_detail_directory_advisory: {//课程咨询
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", ((CourseDetailActivity) getActivity()).webUrl);
                startActivity(AdvisoryActivity.class, bundle);
                break;
            }
            case R.id.rb_feedback:
                // A user who is not logged in is sent to LoginActivity with bundleHere, and the
                // click goes no further.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                activity.feedback();
                break;
            case R.id.course_detail_directory_feedback_rbt://课程反馈（评论）
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // A chapter must be chosen with a positive id: null, empty or "0" shows the toast
                // and stops.
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再评价!");
                    return;
                }
                ((CourseDetailActivity) getActivity()).feedback();//课程反馈（评论）
                break;

            case R.id.course_detail_directory_download_rbt://下载
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);//courseId
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);//开始下载选择完视频，到DownloadSelectActivity去下载的时候使用
                // The order number comes from the share info event, which must have arrived before
                // download is clicked.
                bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage.orderNo);//orderNo
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_question_rbt://课程提问
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                // isQa of 0 marks a chapter that allows no questions.
                if (isQa == 0) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                Intent intent = new Intent();
                intent.setClass(getActivity(), PutQuestionActivity.class);
                intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                // For a PACKAGE course, the host's packCourseId goes as courseId and the host's
                // courseId as packageId. Any other type sends only courseId.
                if (courseType.equals("PACKAGE")) {
                    intent.putExtra("courseId", activity.packCourseId);
                    intent.putExtra("packageId", activity.courseId);
                } else {
                    intent.putExtra("courseId", activity.courseId);
                }
                intent.putExtra("catalogId", catalogId);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> courseCoupon) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage directoryMessage) {
        // Only what 21 carries the directory; other values are ignored.
        if (directoryMessage.what == 21) {
            directoryEntity = directoryMessage.directoryEntity;
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent refreshCourseFeedBackEvent) {
        // Ignored until initData has built the adapter. After that, the list is cleared and page 1
        // is fetched.
        if (courseDeailFeedbackAdapter != null) {
            currentPage = 1;
            if (mDataList != null) {
                mDataList.clear();
                courseDeailFeedbackAdapter.notifyDataSetChanged();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(1));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent updateQusEvent) {
        if (updateQusEvent.isQa()) {
            // Adding one keeps 0 free to mean "no questions", so teacher id 0 is stored as 1.
            isQa = updateQusEvent.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        catalogId = String.valueOf(updateQusEvent.getCatalogId());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        if (mDataList != null) {
            mDataList.clear();
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        // Resetting the flag lets load-more work again after a refresh.
        isLoadMore = false;
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to show loading, because no request was made.
        if (isLoadMore) {
            return false;
        }
        currentPage++;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // Every android Message posted on the bus arrives here; only what 24 marks a chapter
        // choice.
        if (message.what == 24) {
            // obj must hold an Integer chapter id. arg2 goes into isQa as is, so the sender must
            // use the same encoding: 0 for no questions, otherwise teacher id plus one.
            int catalogIdItem = (int) message.obj;
            index = message.arg1;
            catalogId = String.valueOf(catalogIdItem);
            isQa = message.arg2;
            currentPage = 1;
            if (mDataList != null) {
                mDataList.clear();
                courseDeailFeedbackAdapter.notifyDataSetChanged();
            }
            // A chapter change restarts paging at page 1 with an empty list, so comments from the
            // previous chapter do not mix in.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        }
    }

    @Override
    public void takeCouponSuccess() {

    }

    @Override
    protected void doRetry() {

    }
}
