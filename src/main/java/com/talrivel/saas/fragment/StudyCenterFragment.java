/*
 * Drives a study dashboard screen made of a header, a horizontal strip of detail items and a paged
 * course list. The header shows the user's name, avatar, rank, study time and several on/off
 * sections. initView attaches the presenter and wires the lists and their listeners, and initData
 * then requests the header data and the first course page. The presenter answers through
 * setBasicData and setCourseList. Every course request reads the shared currentPage and filter
 * fields, so refresh, filtering, sorting and ReloadWebEvent all reset currentPage to 1 first; that
 * makes setCourseList replace the list instead of appending to it. Taps go through onViewClicked
 * to H5 pages, dialogs, or the consultation web page or dialer.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.WebBrowserActivity;
import com.talrivel.saas.adapter.StudyCenterCourseAdapter;
import com.talrivel.saas.adapter.StudyCenterDetailAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.StudyCenterContract;
import com.talrivel.saas.entity.ReloadWebEvent;
import com.talrivel.saas.entity.StudyCenterEntity;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.presenter.StudyCenterPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.DataRuleDialog;
import com.talrivel.saas.widget.StudyCenterFilterDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's view side, so the presenter reports its results only through the two
 * set methods below.
 */
public class StudyCenterFragment extends BaseFragment<StudyCenterPresenter, StudyCenterEntity> implements StudyCenterContract.View {

    /**
     * These view fields are filled in by StudyCenterFragment_ViewBinding and set back to null when
     * it unbinds, so they are only usable between those two points.
     */
    @BindView(R.id.study_center_detail_list_view)
    RecyclerView detailListView;
    @BindView(R.id.study_center_course_list_view)
    RecyclerView courseListView;
    @BindView(R.id.study_center_course_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.study_center_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.study_center_service)
    ImageView service;
    @BindView(R.id.study_center_live_tag)
    ImageView liveTag;
    @BindView(R.id.live_list_content)
    FrameLayout liveListContent;
    @BindView(R.id.study_center_back)
    ImageView back;
    @BindView(R.id.study_center_rank_image)
    ImageView rankImage;
    @BindView(R.id.study_center_sort_image)
    ImageView sortImage;
    @BindView(R.id.study_center_open_rank)
    TextView openRank;
    @BindView(R.id.study_center_rank)
    TextView rankTv;
    @BindView(R.id.study_center_user_name)
    TextView userName;
    @BindView(R.id.study_center_hour)
    TextView hour;
    @BindView(R.id.study_center_min)
    TextView min;
    @BindView(R.id.study_center_sec)
    TextView sec;
    @BindView(R.id.study_center_appbar)
    AppBarLayout appbar;

    //数据详情的adapter
    private StudyCenterDetailAdapter detailAdapter;
    //课程列表的adapter
    private StudyCenterCourseAdapter courseAdapter;

    //设置是否显示返回按钮
    private boolean showBack;
    //排序反转
    private boolean invert = true;
    //筛选条件key
    private String key = "-1";
    /**
     * 根据课程名称查找课程
     */
    private String courseName = "";
    //筛选条件：过期状态
    private String expire = "true";
    //科目Id
    private String subjectId = "";
    //排序类型（asc表示升序，desc表示降序）
    private String orderType = "desc";

    //当前页
    private int currentPage = 1;

    //咨询的相关参数
    private String serviceUrl, serviceType;

    /**
     * Returns a new presenter instance on each call.
     */
    @Override
    public StudyCenterPresenter getPresenter() {
        return new StudyCenterPresenter();
    }

    @Override
    protected void initView() {
        // Attaching comes first because the requests below, and those in initData, call back into
        // this fragment through the contract.
        mPresenter.attachView(this, requireActivity());
        // Without arguments showBack stays false; the back button is only ever made visible here,
        // so otherwise it keeps its layout visibility.
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }
        if (showBack) {
            back.setVisibility(View.VISIBLE);
        }
        refreshLayout.setColorSchemeResources(R.color.main_color);
        // The detail items scroll sideways in one row, while courses use a plain vertical list.
        detailListView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        courseListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        detailAdapter = new StudyCenterDetailAdapter();
        courseAdapter = new StudyCenterCourseAdapter();
        detailListView.setAdapter(detailAdapter);
        courseListView.setAdapter(courseAdapter);
        // Going back to page 1 makes setCourseList replace the list instead of appending to it;
        // the header data is reloaded at the same time.
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getBasicData();
            getCourseList();
        });
        courseAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request is sent; setCourseList steps it back if the
            // request fails. Pull-to-refresh is held off until this page's result arrives.
            refreshLayout.setEnabled(false);
            currentPage++;
            getCourseList();
        }, courseListView);
        // Picks the detail screen from the course type key and DemoApplication.isNewDetail. For
        // example, "LIVE" with isNewDetail true opens LiveDetailNewV2Act. "SMALL" opens a
        // classroom screen, and any other key, including null, opens the general course detail.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            StudyCenterEntity.EntityBean.ListBean item = courseAdapter.getItem(position);
            if (item == null) {
                return;
            }
            // All three screens in each branch get the same bundle: course id, type key, large
            // mobile image URL and course name.
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, item.getCourse().getId());
            bundle.putString(Constant.COURSE_TYPE_KEY, item.getCourseTypeKey());
            bundle.putString(Constant.COURSE_IMG_KEY, item.getCourse().getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME, item.getCourseName());
            if (DemoApplication.isNewDetail) {
                if ("SMALL".equals(item.getCourseTypeKey())) {
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                } else if ("LIVE".equals(item.getCourseTypeKey())) {
                    startActivity(LiveDetailNewV2Act.class, bundle);
                } else {
                    startActivity(CourseDetailV2Activity.class, bundle);
                }
            } else {
                if ("SMALL".equals(item.getCourseTypeKey())) {
                    startActivity(ClassroomLiveDetailActivity.class, bundle);
                } else if ("LIVE".equals(item.getCourseTypeKey())) {
                    startActivity(LiveDetailNewAct.class, bundle);
                } else {
                    startActivity(CourseDetailActivity.class, bundle);
                }
            }
        });

        // A tap on a child view of a row does not open the detail screen; it opens the exam record
        // H5 page, built from the course id and type key, with tag 7.
        courseAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            StudyCenterEntity.EntityBean.ListBean item = courseAdapter.getItem(position);
            if (item == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 7);
            bundle.putString("url", Address.H5URL + Address.STUDY_EXAM_RECORD(
                    item.getCourse().getId(), item.getCourseTypeKey()));
            startActivity(H5Activity.class, bundle);
        });
    }

    /**
     * currentPage starts at 1, so this first load shows the refresh spinner and its result
     * replaces the list.
     */
    @Override
    protected void initData(Bundle saveInstance) {
        mPresenter.getBasicData();
        getCourseList();
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study_center;
    }

    /**
     * On failure nothing is updated and message is ignored, so the previous header stays on
     * screen. On success the service URL and type are kept for openAdvisory.
     */
    @Override
    public void setBasicData(boolean success, String message, String username, String headUrl,
                             int rank, String serviceUrl, String serviceType, boolean isRank,
                             boolean isLiveTime, boolean liveList, boolean kfOpen, String hoursStr,
                             String minutesStr, String secondStr, List<StudyCenterEntity.StudyCenterBasicData> data) {
        if (success) {
            this.serviceUrl = serviceUrl;
            this.serviceType = serviceType;
            userName.setText(username);
            avatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, headUrl));
            detailAdapter.setNewData(data);
            hour.setText(hoursStr);
            min.setText(minutesStr);
            sec.setText(secondStr);
            // Ranks 1 to 3 show a medal image. Higher ranks show as text capped at "99+": 42 shows
            // "42" and 150 shows "99+". A rank of 0 or below falls to the last branch and is shown
            // as plain text.
            if (rank > 3) {
                rankImage.setVisibility(View.GONE);
                rankTv.setVisibility(View.VISIBLE);
                if (rank > 99) {
                    rankTv.setText("99+");
                } else {
                    rankTv.setText(String.valueOf(rank));
                }
            } else {
                rankImage.setVisibility(View.VISIBLE);
                rankTv.setVisibility(View.GONE);
                if (rank == 3) {
                    rankImage.setImageResource(R.drawable.rank3);
                } else if (rank == 2) {
                    rankImage.setImageResource(R.drawable.rank2);
                } else if (rank == 1) {
                    rankImage.setImageResource(R.drawable.rank1);
                } else {
                    rankImage.setVisibility(View.GONE);
                    rankTv.setVisibility(View.VISIBLE);
                    rankTv.setText(String.valueOf(rank));
                }
            }

            // This runs after the rank branch and overrides it, hiding both rank views and the
            // open-rank entry. Nothing here makes openRank visible again when isRank is true.
            if (!isRank) {
                rankTv.setVisibility(View.GONE);
                rankImage.setVisibility(View.GONE);
                openRank.setVisibility(View.GONE);
            }
            if (isLiveTime) {
                liveTag.setVisibility(View.VISIBLE);
            } else {
                liveTag.setVisibility(View.GONE);
            }

            if (liveList) {
                liveListContent.setVisibility(View.VISIBLE);
            } else {
                liveListContent.setVisibility(View.GONE);
            }

            if (kfOpen) {
                service.setVisibility(View.VISIBLE);
            } else {
                service.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The spinner is always stopped and pull-to-refresh is always re-enabled here, which undoes
     * the disable done by the load-more listener.
     */
    @Override
    public void setCourseList(boolean success, String message, List<StudyCenterEntity.EntityBean.ListBean> data, boolean hasMore) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (success) {
            // Page 1 replaces the list, and later pages are appended. hasMore decides whether the
            // footer can load again or shows the end.
            if (currentPage == 1) {
                courseAdapter.setNewData(data);
            } else {
                courseAdapter.addData(data);
            }
            if (hasMore) {
                courseAdapter.loadMoreComplete();
            } else {
                courseAdapter.loadMoreEnd();
            }
        } else {
            // Stepping back makes the next load-more ask for the same page again: if page 3 fails,
            // currentPage becomes 2 and the retry asks for 3. Page 1 stays at 1.
            if (currentPage > 1) {
                currentPage--;
            }
            courseAdapter.loadMoreFail();
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
        }
        // The empty view is set after every result, whether it succeeded or failed, so an empty
        // list always shows the error layout.
        courseAdapter.setEmptyView(R.layout.empty_error_collection_view, courseListView);
    }

    /**
     * Only page 1 shows the pull spinner; later pages use the adapter's load-more footer. The
     * filter key is not sent, only the four fields passed here.
     */
    private void getCourseList() {
        if (currentPage == 1) {
            refreshLayout.setRefreshing(true);
        }
        mPresenter.getCourseList(courseName, expire, subjectId, orderType, currentPage);
    }


    @OnClick({R.id.study_center_service, R.id.study_center_back, R.id.study_center_open_rank,
            R.id.study_center_search, R.id.study_center_sort, R.id.study_center_data_rule,
            R.id.study_center_trend, R.id.study_center_live, R.id.study_center_task,
            R.id.study_center_course})
    public void onViewClicked(View view) {
        // Handles the ten ids listed above.
        switch (view.getId()) {
            case R.id.study_center_service://客服
                // Uses the values stored by the last successful setBasicData. Before that both are
                // null, and openAdvisory shows its toast.
                openAdvisory(serviceUrl, serviceType);
                break;
            case R.id.study_center_back://返回按钮
                requireActivity().finish();
                break;
            case R.id.study_center_open_rank://开启排名
                Bundle rankBundle = new Bundle();
                rankBundle.putInt("tag", 7);
                rankBundle.putString("url", Address.H5URL + Address.STUDY_RANKING);
                startActivity(H5Activity.class, rankBundle);
                break;
            case R.id.study_center_search://课程筛选
                StudyCenterFilterDialog dialog = new StudyCenterFilterDialog();
                Bundle filterBundle = new Bundle();
                // parseBoolean gives true only for "true", ignoring case, so any other stored
                // string reaches the dialog as false.
                filterBundle.putBoolean("expire", Boolean.parseBoolean(expire));
                filterBundle.putString("courseName", courseName);
                filterBundle.putString("key", key);
                filterBundle.putString("subjectId", subjectId);
                dialog.setArguments(filterBundle);
                // Confirming overwrites all four filter fields and restarts at page 1; the sort
                // order is kept.
                dialog.setOnFilterConfirmListener((expire, subjectId, courseName, key) -> {
                    this.key = key;
                    this.expire = expire;
                    this.subjectId = subjectId;
                    this.courseName = courseName;
                    currentPage = 1;
                    getCourseList();
                });
                dialog.show(getFragmentManager(), "StudyCenterFilterDialog");
                break;
            case R.id.study_center_sort://排序
                // invert true means the list is currently descending, so the first tap switches to
                // "asc" and the next tap switches back to "desc".
                if (invert) {
                    invert = false;
                    sortImage.setImageResource(R.drawable.asc);
                    orderType = "asc";
                } else {
                    invert = true;
                    sortImage.setImageResource(R.drawable.desc);
                    orderType = "desc";
                }
                // A new order invalidates the loaded pages, so the list reloads from page 1.
                currentPage = 1;
                getCourseList();
                break;
            case R.id.study_center_data_rule://数据规则
                DataRuleDialog dataRuleDialog = new DataRuleDialog();
                dataRuleDialog.show(getFragmentManager(), "DataRuleDialog");
                break;
            case R.id.study_center_trend://进步趋势
                Bundle trendBundle = new Bundle();
                trendBundle.putInt("tag", 7);
                trendBundle.putString("url", Address.H5URL + Address.STUDY_TREND);
                startActivity(H5Activity.class, trendBundle);
                break;
            case R.id.study_center_live://直播日程
                Bundle liveBundle = new Bundle();
                // This page is opened with tag 6, while the rank, trend and exam record pages use
                // 7.
                liveBundle.putInt("tag", 6);
                liveBundle.putString("url", Address.H5URL + Address.LIVE_SCHEDULE_URL_LEVEL2);
                startActivity(H5Activity.class, liveBundle);
                break;
            // The task entry is registered for clicks but its case does nothing.
            case R.id.study_center_task://学习任务
                break;
            case R.id.study_center_course://我的课程
                // Collapsing the app bar moves the course list up to fill the screen.
                appbar.setExpanded(false);
                break;
            default:
        }
    }

    /**
     * 打开在线咨询。
     *
     * @param url      链接或电话
     * @param jumpType 1：链接，其他：电话
     */
    public void openAdvisory(String url, String jumpType) {
        // An empty or null url only shows a toast. jumpType "1" opens the URL in a web browser
        // screen with a fixed title. Any other jumpType, null included, opens the phone dialer
        // with the number filled in, using ACTION_DIAL so no call is placed.
        if (!TextUtils.isEmpty(url)) {
            if ("1".equals(jumpType)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "在线咨询");
                startActivity(WebBrowserActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else showShortToast("暂时没有咨询");
    }

    /**
     * Delivered on the main thread because it touches views. It does the same reset as
     * pull-to-refresh: header reload, then course page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ReloadWebEvent event) {
        currentPage = 1;
        mPresenter.getBasicData();
        getCourseList();
    }

    /**
     * Left empty, so a retry does not repeat any request.
     */
    @Override
    protected void doRetry() {

    }
}
