/*
 * Shows a paged list of comments for one course, with a header showing the total count inside a
 * pull-to-refresh layout, and handles the action buttons around it. Every request goes through the
 * presenter with the course id, the selected catalog id and the current page.
 * showCourseFeedBackData appends the returned page, while showDataError and applyResult stop the
 * spinners and adjust the paging state. EventBus subscribers fill in the catalog, question
 * permission, directory and share data that the buttons use. A catalog message or a refresh event
 * resets paging, clears the list and reloads page 1.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.DownloadSelectActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.PutQuestionActivity;
import com.talrivel.saas.adapter.CourseDetailFeedBackAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.DirectoryMessage;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.entity.RefreshCourseFeedBackEvent;
import com.talrivel.saas.entity.ShowDownloadEvent;
import com.talrivel.saas.entity.UpdateQusEvent;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.presenter.CourseDetailPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RefreshUtil;
import com.talrivel.saas.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe：课程评价界面
 */
public class
CourseDetailFeedbackFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    /**
     * One shared fragment until it is destroyed: every caller of getInstance() gets the same
     * object, so its arguments, list and page state carry over between uses. The lock only guards
     * creation.
     */
    private static CourseDetailFeedbackFragment instance;

    /**
     * Returns the cached fragment, creating it on first call. After onDestroy clears the cache,
     * the next call builds a fresh one with an empty list and page 1.
     */
    public static CourseDetailFeedbackFragment getInstance() {
        synchronized (CourseDetailFeedbackFragment.class) {
            if (null == instance) {
                instance = new CourseDetailFeedbackFragment();
            }
        }
        return instance;
    }

    /**
     * A destroyed fragment is no longer handed out, nor kept here with its views and host.
     */
    @Override
    public void onDestroy() {
        // The identity check stops an older instance, destroyed after a newer one was cached, from
        // clearing the newer one.
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coursedetail_feedback;
    }

    @Override
    protected int injectTarget() {
        return R.id.rl_rcl;
    }

    @Override
    protected void initView() {
        // Guarded because initView can run again on the reused instance, and EventBus refuses to
        // register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The course id is read with getInt and kept as a long. Every comment request later sends
        // it as a string.
        long userId = getArguments().getInt(Constant.COURSEID);
        courseId = userId;
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY, "");
        // activity is set only for this host. Only here is the bottom bar hidden and the top radio
        // group shown; rb_feedback and rb_share clicks call into activity.
        if ("LiveDetailNewAct".equals(getArguments().getString("from"))) {
            activity = (LiveDetailNewAct) getActivity();
            llBelow.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }

        BGAMeiTuanRefreshViewHolder bgaNormalRefreshViewHolder = RefreshUtil.getRefreshHolder(true);
        courseDeailFeedbackRefresh.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        // With this fragment as delegate, pull-down and load-more reach the two onBGARefreshLayout
        // callbacks below.
        courseDeailFeedbackRefresh.setDelegate(this);
        allFeedbackRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData(Bundle bundle) {
        this.courseDetailPresenter.attachView(this, getActivity());

        // The list and adapter outlive view recreation on the shared instance, so they are built
        // once. A later initData only reattaches the existing adapter to the new RecyclerView.
        if (null == mDataList) {
            mDataList = new ArrayList<>();
        }
        if (null == courseDeailFeedbackAdapter) {
            courseDeailFeedbackAdapter = new CourseDetailFeedBackAdapter(R.layout.item_feed_back, mDataList, getContext());
            // 绑定监听器
            courseDeailFeedbackAdapter.setOnItemClickListener(this);
            // The header can only be added once the adapter exists. It holds feedbackNum, which
            // showCourseFeedBackData writes.
            initHead();
            courseDeailFeedbackAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            courseDeailFeedbackAdapter.isFirstOnly(false);
            // The first 3 items skip the load animation, and isFirstOnly(false) replays it when
            // items scroll back into view.
            courseDeailFeedbackAdapter.setNotDoAnimationCount(3);
            // The first page is requested only when the adapter is first built. catalogId stays
            // null until a catalog event arrives, so this request may carry no catalog.
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        }
        allFeedbackRecyclerView.setAdapter(courseDeailFeedbackAdapter);

    }

    private void initHead() {
        View header = getHeaderView();
        courseDeailFeedbackAdapter.addHeaderView(header);
    }

    private View getHeaderView() {
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter attaches it. feedbackNum is looked up here so it points into this header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.head_allfeedback, (ViewGroup) allFeedbackRecyclerView.getParent(), false);
        feedbackNum = (TextView) headView.findViewById(R.id.feedbackNum);
        return headView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on each resume so a login done on another screen takes effect. onViewClicked
        // compares it with Constant.USERDEFAULTID to decide whether to send the user to login.
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Each call makes a new presenter and replaces the field. Every request and attachView use
        // the field, so the last one created is the one in use.
        courseDetailPresenter = new CourseDetailPresenter(getActivity());
        return courseDetailPresenter;
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity object) {
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity object) {
        // A page is appended only if the list does not already contain all of its items, so a
        // repeated response adds nothing. Example: a duplicate page-2 reply whose items are all
        // present gives containsAll true and leaves the list unchanged, as does an empty page.
        // Both spinners are stopped because the reply may answer a pull-down or a load-more.
        if(!mDataList.containsAll(object.getEntity().getList())){
            mDataList.addAll(object.getEntity().getList());
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }else {
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        // The total from getSize is shown in parentheses, for example 12 becomes (12).
        feedbackNum.setText("("+object.getEntity().getSize()+")");
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    private CourseDetailFeedBackAdapter courseDeailFeedbackAdapter;
    private CourseDetailPresenter courseDetailPresenter;
    private View headView;
    /**
     * Page sent with each request, starting at 1. Load-more raises it before requesting, and
     * showDataError lowers it back.
     */
    private int currentPage = 1;
    @BindView(R.id.course_deail_feedback_refresh)
    BGARefreshLayout courseDeailFeedbackRefresh;
    private long courseId;
    private String courseType;
    @BindView(R.id.include_ll_below)   LinearLayout llBelow;
    private LiveDetailNewAct activity;
    private int index;
    /**
     * 0 means questions are not allowed for the current catalog. Otherwise isQa - 1 is passed to
     * the question screen as the teacher id.
     */
    private int isQa;
    /**
     * Selected catalog as a string. The feedback and question buttons require it to parse to 1 or
     * more.
     */
    private String catalogId;
    private TextView feedbackNum;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        // Sticky, so a directory posted before registration is still delivered. Only what 21 is
        // kept, and its entity is later passed to the download screen.
        if (message.what == 21) {
            this.directoryEntity = message.directoryEntity;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCourseFeedBackEvent event) {
        // Being sticky, this event can arrive at registration in initView before initData builds
        // the adapter; the null check skips that case. The list is cleared first so the fresh page
        // 1 is not taken as already present and skipped.
        if (null != courseDeailFeedbackAdapter) {
            if (null != mDataList) {
                mDataList.clear();
                courseDeailFeedbackAdapter.notifyDataSetChanged();
            }
            currentPage = 1;
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(1));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        // The teacher id is stored plus one so that 0 can mean not allowed. For example, teacher
        // id 5 gives isQa 6, and the question screen receives 5.
        if (event.isQa()) {
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // Only records the catalog; unlike the what-24 message, this triggers no reload.
        catalogId = String.valueOf(event.getCatalogId());
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 and clears the list so the fresh page is appended. It also reopens
        // load-more, which applyResult may have closed.
        currentPage = 1;
        if (null != mDataList) {
            mDataList.clear();
            courseDeailFeedbackAdapter.notifyDataSetChanged();
        }
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        isLoadMore = false;
    }

    private boolean isLoadMore;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once applyResult sets isLoadMore, paging stops and false tells the layout no load is
        // running. Example: on page 3 the request goes out as page 4, and if it fails
        // showDataError brings it back to 3.
        if (isLoadMore) {
            return false;
        }
        currentPage++;
        courseDetailPresenter.getCourseComment(String.valueOf(courseId), catalogId == null ? null : catalogId, String.valueOf(currentPage));
        return true;
    }

    @Override
    public void showDataSuccess(CourseDetailEntity object) {
    }

    @Override
    public void showDataError(String error) {
        // Undoes the load-more increment so the next attempt asks for the same page. Page 1 is
        // never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtil.showShort(error);
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // Blocks further load-more calls until a pull-down refresh or a catalog message clears the
        // flag.
        isLoadMore = true;
        courseDeailFeedbackRefresh.endRefreshing();
        courseDeailFeedbackRefresh.endLoadingMore();
    }

    @Override
    public void unRegisterSomething() {
        // Guarded so the call does nothing when the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private CourseDetailEntity.DirectoryEntity directoryEntity;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.rb_feedback)
    public RadioButton feedback;
    @BindView(R.id.course_detail_directory_question_rbt)
    public RadioButton question;
    @BindView(R.id.course_detail_directory_advisory)
    public RadioButton consult;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    @BindView(R.id.all_feedback_recyclerView)
    RecyclerView allFeedbackRecyclerView;
    private ArrayList<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> mDataList;
    @BindView(R.id.ll_top)    RadioGroup radioGroup;

    @OnClick({R.id.course_detail_directory_download_rbt,
            R.id.rb_feedback, R.id.course_detail_directory_question_rbt,
            R.id.course_detail_directory_advisory,
            R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_share_rbt, R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        // Buttons that need a user first compare localUserId with the default id, and open login
        // with bundleHere instead when they match.
        switch (view.getId()) {
            case R.id.course_detail_directory_advisory:
                ((CourseDetailActivity) getActivity()).openAdvisory();
                break;
            case R.id.course_detail_directory_download_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    // The download screen gets the course id, the directory from the sticky
                    // directory event, the selected catalog index, and the order number if share
                    // data has arrived.
                    Bundle bundle = new Bundle();
                    bundle.putLong(Constant.COURSEID, courseId);
                    bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                    bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                    bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                    startActivity(DownloadSelectActivity.class, bundle);
                }
                break;
            // Rating needs a catalog id that parses to at least 1; otherwise a toast asks for a
            // chapter first.
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else if (!TextUtils.isEmpty(catalogId) && Integer.parseInt(catalogId) >= 1) {
                    ((CourseDetailActivity) getActivity()).feedback();
                } else {
                    showShortToast("请选择章节后再评价!");
                }
                break;
            case R.id.rb_feedback:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    activity.feedback();
                }
                break;
            case R.id.course_detail_directory_question_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else if (!TextUtils.isEmpty(catalogId) && Integer.parseInt(catalogId) >= 1) {
                    // isQa 0 means the selected catalog does not allow questions.
                    if (isQa == 0) {
                        showShortToast("该章节不允许提问!");
                    } else {
                        CourseDetailActivity parentActivity = (CourseDetailActivity) getActivity();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PutQuestionActivity.class);
                        intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                        // For a package, the host's packCourseId goes as courseId and its courseId
                        // as packageId; other course types send only the host's courseId. These
                        // ids come from the host activity, not from this fragment's courseId.
                        if (courseType.equals("PACKAGE")) {
                            intent.putExtra("courseId", parentActivity.packCourseId);
                            intent.putExtra("packageId", parentActivity.courseId);
                        } else {
                            intent.putExtra("courseId", parentActivity.courseId);
                        }
                        intent.putExtra("catalogId", catalogId);
                        startActivity(intent);
                    }
                } else {
                    showShortToast("请选择章节后再提问!");
                }
                break;
            case R.id.course_detail_directory_share_rbt:
                // Without share data from getShareInfo, the click does nothing.
                if (courseDetailToOtherMessage == null) {
                    return;
                }
                Bundle shareBundle = new Bundle();
                shareBundle.putInt("tag", 8);
                shareBundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                shareBundle.putString("title", courseDetailToOtherMessage.courseName);
                shareBundle.putString("info", courseDetailToOtherMessage.courseDes);
                shareBundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
                // The H5 address is the base H5URL plus a poster path built from the course image,
                // an invitation title and the share link.
                String htmlUrl = Address.H5URL + Address.appendPosterUrl(1, courseDetailToOtherMessage.courseImageUrl, "邀请您一起去看课", courseDetailToOtherMessage.shareUrl, "");
                shareBundle.putString("url", htmlUrl);
                startActivity(H5Activity.class, shareBundle);
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {

        // Sticky, so share data posted before registration still arrives. Only what 120 is kept.
        if (courseDetailToOtherMessage.what == 120) {
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // Message what 24 carries the catalog id in obj (unboxed as int), its index in arg1 and
        // the question flag in arg2, which is stored as is. Paging, the load-more block and the
        // list are then reset before page 1 of that catalog is requested.
        if (message.what == 24) {
            int catalogId = (int) message.obj;
            index = message.arg1;
            this.catalogId = String.valueOf(catalogId);
            isQa = message.arg2;
            currentPage = 1;
            isLoadMore = false;
            if (null != mDataList) {
                mDataList.clear();
                courseDeailFeedbackAdapter.notifyDataSetChanged();
            }
            courseDetailPresenter.getCourseComment(String.valueOf(courseId), this.catalogId == null ? null : this.catalogId, String.valueOf(currentPage));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownload(ShowDownloadEvent event) {
        // Only ever shows the button; an event with isShow false leaves it as it was.
        if (event.isShow()) {
            courseDetailDirectoryDownloadRbt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity object) {

    }

    @Override
    public void showBuyFeeResult(boolean status) {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> coupons) {

    }

    @Override
    public void takeCouponSuccess() {

    }
}
