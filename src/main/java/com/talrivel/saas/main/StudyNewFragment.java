/*
 * Builds and refreshes the home study screen. Setup wires the banner, the teacher grid and the
 * small-class adapter, then asks StudyNewPresenter for live and course lists, subjects with
 * articles, free lives and banners, plus the unread count and last play history when a user id is
 * stored. Each presenter callback (the show...Success methods) rebuilds one section, swaps lists
 * with their empty placeholders, and ends the shared progress dialog and refresh spinner. Clicks
 * copy entity fields into Bundle extras and pick a detail screen by course type key and
 * DemoApplication.isNewDetail. Free live items enter a room either through the DWLive login flow
 * or, after runtime permissions, through RoomManager and JoinEducationActivity.
 */
package com.talrivel.saas.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tttvideo.educationroom.Interface.RoomErrorInterface;
import com.tttvideo.educationroom.JoinEducationActivity;
import com.tttvideo.educationroom.RoomManager;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.ClassroomLiveListActivity;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.CourseListActivity;
import com.talrivel.saas.activity.DateCheckInActivity;
import com.talrivel.saas.activity.ExpertDetailActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.InformationDetailsActivity;
import com.talrivel.saas.activity.InformationListActivity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.MainActivity;
import com.talrivel.saas.activity.SearchResultsActivity;
import com.talrivel.saas.activity.SystemMessageActivity;
import com.talrivel.saas.activity.TeacherActivity;
import com.talrivel.saas.activity.WebBrowserActivity;
import com.talrivel.saas.adapter.HomeClassLiveListAdapter;
import com.talrivel.saas.adapter.HomeTeacherListAdapter;
import com.talrivel.saas.adapter.MainNewChoiceCourseAdapter;
import com.talrivel.saas.adapter.MainNewFreeLiveAdapter;
import com.talrivel.saas.adapter.MainNewHotCourseAdapter;
import com.talrivel.saas.adapter.MainNewHotLiveNewAdapter;
import com.talrivel.saas.adapter.MainNewProjectAdapter;
import com.talrivel.saas.adapter.MainRecommendListAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.StudyNewContract;
import com.talrivel.saas.entity.ChooseBannerEntity;
import com.talrivel.saas.entity.LastPlayHistoryEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.entity.StudyNewFreeLiveEntity;
import com.talrivel.saas.entity.StudyNewMajorEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.presenter.StudyNewPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.DensityUtil;
import com.talrivel.saas.util.GlideImageLoader;
import com.talrivel.saas.util.GlideUtil;
import com.talrivel.saas.util.NetWorkUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.VerticalTextview;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudyNewFragment extends BaseFragment<StudyNewPresenter, StudyNewEntity> implements StudyNewContract.View {

    /**
     * Image carousel sized in initView. Its images and click targets are replaced on each
     * showBannerSuccess.
     */
    @BindView(R.id.homeBanner)
    Banner homeBanner;
    /**
     * Vertically scrolling headline strip that shows titleList. onResume starts its scrolling and
     * onPause stops it.
     */
    @BindView(R.id.broadcast_tv)
    VerticalTextview broadcast_tv;
    @BindView(R.id.recommend_list_view)
    RecyclerView recommendListView;
    @BindView(R.id.teacher_list)
    RecyclerView teacherList;
    @BindView(R.id.class_live_list_view)
    RecyclerView classLiveListView;
    @BindView(R.id.rec_live)
    RecyclerView recLive;
    @BindView(R.id.rec_type)
    RecyclerView recType;
    @BindView(R.id.rec_course_free)
    RecyclerView recCourseFree;
    @BindView(R.id.free_live_layout)
    LinearLayout freeLayout;
    @BindView(R.id.hot_live_tv)
    TextView hotLiveTv;
    @BindView(R.id.course_tv_select)
    TextView courseTvSelect;
    @BindView(R.id.course_tv_hot)
    TextView courseTvHot;
    @BindView(R.id.rec_course_selected)
    RecyclerView recCourseSelected;
    @BindView(R.id.rec_course_hot)
    RecyclerView recCourseHot;
    @BindView(R.id.nodata_free)
    LinearLayout nodata_free;
    @BindView(R.id.nodata_courseSelected)
    LinearLayout nodata_courseSelected;
    @BindView(R.id.nodata_courseHot)
    LinearLayout nodata_courseHot;
    @BindView(R.id.hot_live_layout)
    LinearLayout hotLiveLayout;
    @BindView(R.id.recommend_layout)
    LinearLayout recommendLayout;
    @BindView(R.id.class_live_layout)
    LinearLayout classLiveLayout;
    @BindView(R.id.nodata_teacher)
    LinearLayout noDataTeacher;
    @BindView(R.id.to_live_list_icon)
    LinearLayout toLiveListIcon;
    @BindView(R.id.homeHistoryTitle)
    TextView homeHistoryTitle;
    @BindView(R.id.homeHistorySubtitle)
    TextView homeHistorySubtitle;
    @BindView(R.id.nodata_liveHot)
    LinearLayout nodata_liveHot;
    @BindView(R.id.nodata_class_live)
    LinearLayout nodataClassLive;
    @BindView(R.id.live_free_more)
    LinearLayout live_free_more;
    @BindView(R.id.course_more)
    LinearLayout course_more;
    @BindView(R.id.course_hot_more)
    LinearLayout course_hot_more;
    /**
     * Pull-to-refresh container. Every success callback and applyResult clear its spinner, so the
     * first response to arrive ends the refresh animation.
     */
    @BindView(R.id.homeRefresh)
    SwipeRefreshLayout homeRefresh;
    /**
     * Unread-message badge. It is hidden for signed-out users and shown whenever the unread count
     * is nonzero.
     */
    @BindView(R.id.messageHomeNum)
    ImageView messageHomeNum;
    /**
     * Card for resuming the last studied course. It is filled by showHistorySuccess and closed by
     * homeHistoryClose.
     */
    @BindView(R.id.homeHistory)
    LinearLayout homeHistory;
    @BindView(R.id.broad_more)
    TextView broad_more;
    @BindView(R.id.homeHistoryImage)
    ImageView homeHistoryImage;

    /**
     * Free live items from the latest response. The click handler indexes into it by adapter
     * position, so it must stay the same list the adapter was built with.
     */
    private List<StudyNewFreeLiveEntity.EntityBean> freeLiveList;

    /**
     * Hot live courses from the latest response. The item click reads courseId from this list by
     * position.
     */
    private List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList;

    private MainNewHotLiveNewAdapter typeAdapter;

    private List<StudyNewEntity.EntityBean.ChoiceCourseListBean> choiceCourseList;

    private List<StudyNewEntity.EntityBean.HotCourseListBean> hotCourseList;

    /**
     * Server subject list with one extra "更多" entry appended in showMajorListSuccess. Each click
     * reads the id and name by position.
     */
    private List<StudyNewMajorEntity.EntityBean.SubjectListBean> subjectList;

    /**
     * Article list whose indices match titleList, except when it is empty and titleList holds only
     * a placeholder.
     */
    private List<StudyNewMajorEntity.EntityBean.ArticleListBean> articleList;

    private MainRecommendListAdapter recommendListAdapter;

    private MainNewChoiceCourseAdapter choiceCourseAdapter;

    private MainNewHotCourseAdapter hotCourseAdapter;

    private MainNewProjectAdapter projectAdapter;

    /**
     * Assigned only in getPresenter, so every call through this field depends on getPresenter
     * having run first.
     */
    private StudyNewPresenter studyNewPresenter;
    /**
     * One shared "更多" (more) subject entry. The same instance is appended to each new subject
     * list.
     */
    StudyNewMajorEntity.EntityBean.SubjectListBean subjectListBean = new StudyNewMajorEntity.EntityBean.SubjectListBean();

    /**
     * Loading dialog created and shown in initView. Any success callback, showDataError or
     * applyResult dismisses it.
     */
    private ProgressDialog progressDialog;

    private MainNewFreeLiveAdapter freeLiveAdapter;
    /**
     * True when the last history response carried an entity, false when it did not.
     */
    private boolean isPlayData = false;

    /**
     * Created in initView but attached to classLiveListView only when a live-course result
     * arrives.
     */
    private HomeClassLiveListAdapter classLiveAdapter;

    /**
     * Adapter for the two-column teacher grid. showLiveCourseListSuccess refills it.
     */
    private HomeTeacherListAdapter homeTeacherListAdapter;

    /**
     * Creates the presenter and keeps it in studyNewPresenter. initView later attaches this view
     * to it.
     */
    @Override
    public StudyNewPresenter getPresenter() {
        studyNewPresenter = new StudyNewPresenter(getActivity());
        return studyNewPresenter;
    }

    @Override
    protected int injectTarget() {
        return R.id.homeContent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_study_new;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    private int isDownNum = 0;


    /**
     * The logout check compares the message with the R.string.logout text. When they match, the
     * hosting activity is cast to MainActivity to show the logout dialog, so this fragment must
     * live inside MainActivity.
     */
    @Override
    public void showDataError(String message) {
        if (getResources().getString(R.string.logout).equals(message)) {//登录异常时弹出退出登录提示
            ((MainActivity) getActivity()).showLogoutDialog();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Ends both loading indicators without touching any list. It is presumably the presenter's
     * signal that a request finished.
     */
    @Override
    public void applyResult() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        homeRefresh.setRefreshing(false);
    }

    /**
     * Repeats the same four section requests as initView and pull-to-refresh. It asks for the
     * unread count only when the stored user id differs from the default.
     */
    @Override
    protected void doRetry() {
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();
        // Constant.USERDEFAULTID marks a signed-out user here: the sign-in-only paths in
        // onViewClicked send that id to LoginActivity.
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up static view state and click listeners, then starts loading. studyNewPresenter must
     * already be set by getPresenter, because attachView and the first requests use it.
     */
    @Override
    protected void initView() {
        homeRefresh.setColorSchemeResources(R.color.main_color);
        // The banner takes the full screen width, and its height comes from
        // DensityUtil.getBannerHeight for the same activity.
        ViewGroup.LayoutParams layoutParams = homeBanner.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(requireActivity());
        layoutParams.height = (int) DensityUtil.getBannerHeight(requireActivity());
        homeBanner.setLayoutParams(layoutParams);
        // Reuses an existing dialog instead of creating a second one, so repeated initView calls
        // show the same dialog.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("数据加载中...");
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        // Two-column grid. The click listener sends the whole teacher bean along with its id to
        // ExpertDetailActivity.
        teacherList.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        homeTeacherListAdapter = new HomeTeacherListAdapter();
        teacherList.setAdapter(homeTeacherListAdapter);
        homeTeacherListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so the click does
                // nothing in that case.
                StudyNewEntity.EntityBean.TeacherListBean teacherListBean = (StudyNewEntity.EntityBean.TeacherListBean) adapter.getItem(position);
                if (teacherListBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teacherBean", teacherListBean);
                    bundle.putBoolean("fromHome", true);
                    bundle.putInt(Constant.TEACHERID_KEY, teacherListBean.getId());
                    startActivity(ExpertDetailActivity.class, bundle);
                }
            }
        });


        RecordStudyTools.getInstance().savePageCount("1");

        // Attach comes before the requests below so that their results can reach this view.
        studyNewPresenter.attachView(this, getActivity());
        classLiveAdapter = new HomeClassLiveListAdapter();

        // Banner images load through Glide with autoplay. setDelayTime(5000) gives five seconds
        // per page, and onStart/onStop resume and pause the autoplay.
        homeBanner.setIndicatorGravity(BannerConfig.CENTER);
        homeBanner.setImageLoader(new GlideImageLoader());
        homeBanner.setBannerAnimation(Transformer.Default);
        homeBanner.isAutoPlay(true);
        homeBanner.setDelayTime(5000);

        // Four independent requests. Each has its own success callback, and they may complete in
        // any order.
        studyNewPresenter.getLiveCourseListData();
        studyNewPresenter.getMajorList();
        studyNewPresenter.getFreeLive();
        studyNewPresenter.getBanner();

        // Pull-to-refresh repeats the four section requests. The badge is requested for signed-in
        // users and hidden otherwise, the same as doRetry.
        homeRefresh.setOnRefreshListener(() -> {
            studyNewPresenter.getLiveCourseListData();
            studyNewPresenter.getMajorList();
            studyNewPresenter.getFreeLive();
            studyNewPresenter.getBanner();
            if (localUserId != Constant.USERDEFAULTID) {
                studyNewPresenter.getUserUnReadMsg();
            } else {
                messageHomeNum.setVisibility(View.GONE);
            }
        });

        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }

        // A small-class item always opens a classroom detail screen with courseId taken from its
        // dataTypeMap. isNewDetail picks the V2 screen or the older one.
        classLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyNewEntity.EntityBean.SmallClassListBean smallClassBean = (StudyNewEntity.EntityBean.SmallClassListBean) adapter.getItem(position);
                if (smallClassBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseId", smallClassBean.getDataTypeMap().getId());
                    if (DemoApplication.isNewDetail) {
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else {
                        startActivity(ClassroomLiveDetailActivity.class, bundle);
                    }

                }
            }
        });
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Reads the user id from preferences on every resume, so a sign-in or sign-out done in another
     * screen changes the badge and history card here.
     */
    @Override
    public void onResume() {
        super.onResume();
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        // Restarts the headline scroll only once showMajorListSuccess has filled titleList. Before
        // the first article response the list is empty.
        if (titleList.size() != 0) {
            broadcast_tv.startAutoScroll();
        }
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getUserUnReadMsg();
        } else {
            messageHomeNum.setVisibility(View.GONE);
        }
        // Play history is fetched only for signed-in users. For others the resume card is hidden.
        if (localUserId != Constant.USERDEFAULTID) {
            studyNewPresenter.getPlayHistory();
        } else {
            homeHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the headline scroll while the fragment is not in the foreground. onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        broadcast_tv.stopAutoScroll();
    }

    /**
     * Banner autoplay follows the start/stop lifecycle, while the headline strip follows
     * resume/pause.
     */
    @Override
    public void onStart() {
        super.onStart();
        homeBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        homeBanner.stopAutoPlay();
    }

    private boolean isdown;
    /**
     * Headline texts for broadcast_tv. It is cleared and refilled on each article response so that
     * titles do not pile up across refreshes.
     */
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * One handler for the header, section "more" and history card buttons. Returning early after a
     * LoginActivity launch skips the target screen.
     */
    @OnClick({R.id.searchHome, R.id.dailyHome, R.id.messageHome, R.id.broad_more, R.id.homeHistoryClose, R.id.homeHistoryToStudy, R.id.to_live_list_icon, R.id.to_class_live_list_icon, R.id.to_teacher_list_icon, R.id.live_free_more, R.id.course_more, R.id.course_hot_more, R.id.recommend_icon})
    public void onViewClicked(View v) {
        // A fresh Bundle per click. Only the course list and history branches fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.searchHome:
                //搜索
                startActivity(SearchResultsActivity.class);
                break;
            case R.id.dailyHome:
                //日签
                if (localUserId == Constant.USERDEFAULTID && NetWorkUtils.isNetConnected(getActivity())) {
                    //登录
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                startActivity(DateCheckInActivity.class);
                break;
            case R.id.messageHome:
                //消息
                if (localUserId == Constant.USERDEFAULTID) {
                    //登录
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                startActivity(SystemMessageActivity.class);
                break;
            case R.id.broad_more:
                startActivity(InformationListActivity.class);
                break;
            case R.id.to_live_list_icon:
                startActivity(LiveListNewAct.class);
                break;
            case R.id.to_class_live_list_icon:
                startActivity(ClassroomLiveListActivity.class);
                break;
            case R.id.to_teacher_list_icon:
                startActivity(TeacherActivity.class);
                break;
            // Closing the card also sets notShowHomeHistory, so later history responses do not
            // show the card again while this fragment instance lives.
            case R.id.homeHistoryClose:
                homeHistory.setVisibility(View.GONE);
                notShowHomeHistory = true;
                break;
            // Opens H5Activity with a URL built from Address.H5URL and the schedule path, plus a
            // tag extra.
            case R.id.live_free_more:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("tag", 6);
                bundle1.putString("url", Address.H5URL + Address.LIVE_SCHEDULE_URL_LEVEL2);
                startActivity(H5Activity.class, bundle1);
                break;
            // The course, hot course and recommend "more" buttons all open CourseListActivity with
            // COURSEID set to 0.
            case R.id.course_more:
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;
            case R.id.course_hot_more:
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;
            case R.id.recommend_icon:
                bundle.putInt(Constant.COURSEID, 0);
                startActivity(CourseListActivity.class, bundle);
                break;
            // Uses palyHistoryData from the last history response. If none has arrived, the click
            // only shows a short toast.
            case R.id.homeHistoryToStudy:
                if (null == palyHistoryData) {
                    ToastUtil.showShort("暂时没有学习记录");
                } else {
                    bundle.putInt(Constant.COURSEID, palyHistoryData.getBuyCourse().getId());
                    bundle.putString(Constant.COURSE_TYPE_KEY, palyHistoryData.getBuyCourse().getCourseTypeKey());
                    bundle.putString(Constant.COURSE_IMG_KEY, palyHistoryData.getBuyCourse().getImageMap().getMobileUrlMap().getLarge());
                    bundle.putString(Constant.COURSE_NAME, palyHistoryData.getBuyCourse().getCourseName());
                    bundle.putInt("catalogId", palyHistoryData.getCourseCatalog().getId());
                    if (null != palyHistoryData.getDurationMap()) {
                        // Converts the "h", "m" and "s" strings to a millisecond offset. For
                        // example, h "1", m "2", s "3" gives 3,600,000 + 120,000 + 3,000 =
                        // 3,723,000. A missing durationMap resumes from 0.
                        hTimess = ((Long.parseLong(palyHistoryData.getDurationMap().getH())) * 60 * 60 * 1000) + ((Long.parseLong(palyHistoryData.getDurationMap().getM())) * 60 * 1000) + (Long.parseLong(palyHistoryData.getDurationMap().getS()) * 1000);
                    } else {
                        hTimess = 0;
                    }
                    bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, hTimess);
                    // historyType comes from the stored course type key. "SMALL" opens a classroom
                    // screen, "VIDEO" a recorded-course screen, and any other value, including
                    // null, a live detail screen.
                    if ("SMALL".equals(historyType)) {
                        if (DemoApplication.isNewDetail) {
                            startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                        } else {
                            startActivity(ClassroomLiveDetailActivity.class, bundle);
                        }
                    } else if ("VIDEO".equals(historyType)) {
                        if (DemoApplication.isNewDetail) {
                            startActivity(CourseDetailV2Activity.class, bundle);
                        } else {
                            startActivity(CourseDetailActivity.class, bundle);
                        }
                    } else {
                        if (DemoApplication.isNewDetail) {
                            startActivity(LiveDetailNewV2Act.class, bundle);
                        } else {
                            startActivity(LiveDetailNewAct.class, bundle);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void showDataSuccess(StudyNewEntity studyNewEntity) {


    }

    /**
     * Rebuilds the small-class, hot live, recommended, choice, hot course and teacher sections
     * from one response. Each section is shown only when its list has items, otherwise its layout
     * or no-data view takes its place.
     */
    @Override
    public void showLiveCourseListSuccess(StudyNewEntity studyNewEntity) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        // The old lists are cleared before the fields point to the new response lists, which
        // empties the lists that any previous adapters still hold.
        if (hotLiveList != null) {
            hotLiveList.clear();
        }
        if (choiceCourseList != null) {
            choiceCourseList.clear();
        }
        if (hotCourseList != null) {
            hotCourseList.clear();
        }
        homeRefresh.setRefreshing(false);
        hotLiveList = studyNewEntity.getEntity().getHotLiveCourseList();
        choiceCourseList = studyNewEntity.getEntity().getChoiceCourseList();
        hotCourseList = studyNewEntity.getEntity().getHotCourseList();
        // This one Intent and one Bundle are captured by the click listeners created in this call,
        // so each click writes its extras into the same shared object before launching.
        final Intent intent = new Intent();
        Bundle bundle = new Bundle();
        //云课堂
        LinearLayoutManager linearLayouts = new LinearLayoutManager(getActivity());
        linearLayouts.setOrientation(LinearLayoutManager.HORIZONTAL);
        classLiveListView.setLayoutManager(linearLayouts);
        classLiveListView.setAdapter(classLiveAdapter);
        // The small-class section is hidden when the list is null or empty. Otherwise the adapter
        // from initView receives the new data.
        if (null != studyNewEntity.getEntity().getSmallClassList() && !studyNewEntity.getEntity().getSmallClassList().isEmpty()) {
            classLiveLayout.setVisibility(View.VISIBLE);
            classLiveListView.setVisibility(View.VISIBLE);
            classLiveAdapter.setNewData(studyNewEntity.getEntity().getSmallClassList());
        } else {
            classLiveLayout.setVisibility(View.GONE);
            classLiveListView.setVisibility(View.GONE);
        }
        //直播课
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recLive.setLayoutManager(linearLayout);
        if (hotLiveList.size() != 0) {
            hotLiveLayout.setVisibility(View.VISIBLE);
            recLive.setVisibility(View.VISIBLE);
            typeAdapter = new MainNewHotLiveNewAdapter(getActivity(), hotLiveList);
            typeAdapter.showBuyNmu(studyNewEntity.getEntity().getShopDataSwitch().getBuyNumber());
            recLive.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new MainNewHotLiveNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MainNewHotLiveNewAdapter.ViewName viewName, int position) {
                    if (DemoApplication.isNewDetail) {
                        intent.setClass(getActivity(), LiveDetailNewV2Act.class);
                    } else {
                        intent.setClass(getActivity(), LiveDetailNewAct.class);
                    }
                    intent.putExtra("courseId", hotLiveList.get(position).getDataTypeMap().getId());
                    startActivity(intent);
                }
            });
        } else {
            hotLiveLayout.setVisibility(View.GONE);
            recLive.setVisibility(View.GONE);
        }

        //推荐课程
        recommendListAdapter = new MainRecommendListAdapter();
        recommendListView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        recommendListAdapter.showBuyNmu(studyNewEntity.getEntity().getShopDataSwitch().getBuyNumber());
        recommendListView.setNestedScrollingEnabled(false);
        recommendListView.setAdapter(recommendListAdapter);
        if (null != studyNewEntity.getEntity().getPackageCourseList() && !studyNewEntity.getEntity().getPackageCourseList().isEmpty()) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendListAdapter.setNewData(studyNewEntity.getEntity().getPackageCourseList());
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
        recommendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyNewEntity.EntityBean.ChoiceCourseListBean certificateBean = (StudyNewEntity.EntityBean.ChoiceCourseListBean) adapter.getItem(position);
                if (certificateBean != null) {
                    // Items without a dataTypeMap do nothing. Otherwise the course id, type key,
                    // large mobile image and name are copied into the shared bundle.
                    if (null != certificateBean.getDataTypeMap()) {
                        bundle.putInt(Constant.COURSEID, certificateBean.getDataTypeMap().getId());
                        bundle.putString(Constant.COURSE_TYPE_KEY, certificateBean.getDataTypeMap().getCourseTypeKey());
                        bundle.putString(Constant.COURSE_IMG_KEY, certificateBean.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                        bundle.putString(Constant.COURSE_NAME, certificateBean.getDataTypeMap().getCourseName());
                        // Routing rule used by every course list: "SMALL" opens a classroom
                        // screen, "LIVE" a live screen, and anything else a recorded-course
                        // screen. isNewDetail chooses the V2 or the older class of each.
                        if (DemoApplication.isNewDetail) {
                            if ("SMALL".equals(certificateBean.getDataTypeMap().getCourseTypeKey())) {
                                //云课堂
                                startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                            } else if ("LIVE".equals(certificateBean.getDataTypeMap().getCourseTypeKey())) {
                                //直播
                                startActivity(LiveDetailNewV2Act.class, bundle);
                            } else {
                                //录播
                                startActivity(CourseDetailV2Activity.class, bundle);
                            }
                        } else {
                            if ("SMALL".equals(certificateBean.getDataTypeMap().getCourseTypeKey())) {
                                //云课堂
                                startActivity(ClassroomLiveDetailActivity.class, bundle);
                            } else if ("LIVE".equals(certificateBean.getDataTypeMap().getCourseTypeKey())) {
                                //直播
                                startActivity(LiveDetailNewAct.class, bundle);
                            } else {
                                //录播
                                startActivity(CourseDetailActivity.class, bundle);
                            }
                        }
                    }
                }
            }
        });

        //精选课程
        recCourseSelected.setLayoutManager(new LinearLayoutManager(getActivity()) {
            // Vertical scrolling is turned off so this list does not scroll by itself inside the
            // page. Nested scrolling is also disabled below.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseSelected.setNestedScrollingEnabled(false);
        // An empty choice list shows nodata_courseSelected instead of hiding the section title,
        // unlike the hot live and small-class sections.
        if (choiceCourseList.size() != 0) {
            recCourseSelected.setVisibility(View.VISIBLE);
            nodata_courseSelected.setVisibility(View.GONE);
            choiceCourseAdapter = new MainNewChoiceCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, choiceCourseList);
            choiceCourseAdapter.showBuyNmu(studyNewEntity.getEntity().getShopDataSwitch().getBuyNumber());
            recCourseSelected.setAdapter(choiceCourseAdapter);
            // Reads every field by position from choiceCourseList, the list this adapter was built
            // with.
            choiceCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
                bundle.putInt(Constant.COURSEID, choiceCourseList.get(position).getDataTypeMap().getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, choiceCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, choiceCourseList.get(position).getDataTypeMap().getCourseName());
                if (DemoApplication.isNewDetail) {
                    if ("SMALL".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //云课堂
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else if ("LIVE".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //直播
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        //录播
                        startActivity(CourseDetailV2Activity.class, bundle);
                    }
                } else {
                    if ("SMALL".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //云课堂
                        startActivity(ClassroomLiveDetailActivity.class, bundle);
                    } else if ("LIVE".equals(choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //直播
                        startActivity(LiveDetailNewAct.class, bundle);
                    } else {
                        //录播
                        startActivity(CourseDetailActivity.class, bundle);
                    }
                }
            });
        } else {
            recCourseSelected.setVisibility(View.GONE);
            nodata_courseSelected.setVisibility(View.VISIBLE);
        }

        //热销课程
        recCourseHot.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseHot.setNestedScrollingEnabled(false);
        // Same show-or-placeholder rule as the choice list, using nodata_courseHot.
        if (hotCourseList.size() != 0) {
            recCourseHot.setVisibility(View.VISIBLE);
            nodata_courseHot.setVisibility(View.GONE);
            hotCourseAdapter = new MainNewHotCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, hotCourseList);
            hotCourseAdapter.showBuyNmu(studyNewEntity.getEntity().getShopDataSwitch().getBuyNumber());
            recCourseHot.setAdapter(hotCourseAdapter);
            hotCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
                bundle.putInt(Constant.COURSEID, hotCourseList.get(position).getDataTypeMap().getId());
                bundle.putString(Constant.COURSE_TYPE_KEY, hotCourseList.get(position).getDataTypeMap().getCourseTypeKey());
                bundle.putString(Constant.COURSE_IMG_KEY, hotCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
                bundle.putString(Constant.COURSE_NAME, hotCourseList.get(position).getDataTypeMap().getCourseName());
                // In addition to the fields the other lists send, hot course clicks pass their
                // status as a string under "is_sold_out".
                bundle.putString("is_sold_out", hotCourseList.get(position).getStatus() + "");
                if (DemoApplication.isNewDetail) {
                    if ("SMALL".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //云课堂
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else if ("LIVE".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //直播
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        //录播
                        startActivity(CourseDetailV2Activity.class, bundle);
                    }
                } else {
                    if ("SMALL".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //云课堂
                        startActivity(ClassroomLiveDetailActivity.class, bundle);
                    } else if ("LIVE".equals(hotCourseList.get(position).getDataTypeMap().getCourseTypeKey())) {
                        //直播
                        startActivity(LiveDetailNewAct.class, bundle);
                    } else {
                        //录播
                        startActivity(CourseDetailActivity.class, bundle);
                    }
                }
            });
        } else {
            recCourseHot.setVisibility(View.GONE);
            nodata_courseHot.setVisibility(View.VISIBLE);
        }


        //教师列表
        List<StudyNewEntity.EntityBean.TeacherListBean> teacherList = studyNewEntity.getEntity().getTeacherList();
        // An empty or null teacher list hides the grid and shows noDataTeacher.
        if (null != teacherList && !teacherList.isEmpty()) {
            this.teacherList.setVisibility(View.VISIBLE);
            noDataTeacher.setVisibility(View.GONE);
            homeTeacherListAdapter.setNewData(teacherList);
        } else {
            this.teacherList.setVisibility(View.GONE);
            noDataTeacher.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the subject row and the headline strip from one response, ending the loading
     * indicators first like the other success callbacks.
     */
    @Override
    public void showMajorListSuccess(StudyNewMajorEntity studyNewMajorEntity) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        // Clears the previous subject and article lists before replacing them. The old project
        // adapter still holds those list objects.
        if (subjectList != null) {
            subjectList.clear();
        }
        if (articleList != null) {
            articleList.clear();
        }
        homeRefresh.setRefreshing(false);
        subjectListBean.setSubjectName("更多");
        subjectList = studyNewMajorEntity.getEntity().getSubjectList();
        // With no subjects the row is hidden and the "更多" entry is not added. A row of 3 subjects
        // becomes 4 items, with "更多" last.
        if (null == subjectList || subjectList.isEmpty()) {
            recType.setVisibility(View.GONE);
        } else {
            recType.setVisibility(View.VISIBLE);
            subjectList.add(subjectListBean);
        }

        articleList = studyNewMajorEntity.getEntity().getArticleList();
        recType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recType.setNestedScrollingEnabled(false);
        // The adapter gets subjectList even when it is null or empty; the row is hidden in that
        // case.
        projectAdapter = new MainNewProjectAdapter(getActivity(), R.layout.item_main_new_type, subjectList);
        recType.setAdapter(projectAdapter);
        // The click sends the subject's id and name to CourseListActivity. For the appended "更多"
        // item these are whatever that shared bean holds.
        projectAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, subjectList.get(position).getId());
            bundle.putString(Constant.COURSE_NAME, subjectList.get(position).getSubjectName());
            startActivity(CourseListActivity.class, bundle);
        });

        // 刷新时重新填充资讯标题，避免重复累加
        titleList.clear();
        // One title per article, in article order, so titleList index i matches articleList index
        // i.
        for (int i = 0; i < articleList.size(); i++) {
            titleList.add(articleList.get(i).getDataTypeMap().getTitle());
        }
        // When there are no articles, the single placeholder "暂无资讯" keeps the strip from being
        // empty. Clicking it opens nothing because of the guard below.
        if (articleList.isEmpty()) {
            titleList.add("暂无资讯");
        }
        // The strip's texts, appearance, timings and click handler are set again on every
        // response, and scrolling restarts here as well as in onResume.
        broadcast_tv.setTextList(titleList);
        broadcast_tv.setText(12, 5, getResources().getColor(R.color.col_121212));//设置属性
        broadcast_tv.setTextStillTime(3000);
        broadcast_tv.setAnimTime(300);
        broadcast_tv.startAutoScroll();
        broadcast_tv.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Only indices inside articleList open InformationDetailsActivity with that
                // article's id.
                if (!articleList.isEmpty()) {
                    if (i <= articleList.size() - 1) {
                        final Intent intent = new Intent();
                        intent.putExtra("articleId", articleList.get(i).getDataTypeMap().getId());
                        intent.setClass(getActivity(), InformationDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the free live section. Both a null list and an empty list hide freeLayout and the
     * list.
     */
    @Override
    public void showFreeLiveSuccess(StudyNewFreeLiveEntity studyNewFreeLiveEntity) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (freeLiveList != null) {
            freeLiveList.clear();
        }
        homeRefresh.setRefreshing(false);
        // The entity itself is the list of free live items.
        freeLiveList = studyNewFreeLiveEntity.getEntity();
        recCourseFree.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recCourseFree.setNestedScrollingEnabled(false);
        if (null != freeLiveList) {
            if (freeLiveList.size() != 0) {
                recCourseFree.setVisibility(View.VISIBLE);
                freeLayout.setVisibility(View.VISIBLE);
                freeLiveAdapter = new MainNewFreeLiveAdapter(R.layout.item_main_free_live_list, freeLiveList);
                recCourseFree.setAdapter(freeLiveAdapter);
                freeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Signed-out users are sent to LoginActivity instead of entering a room.
                        if (localUserId == Constant.USERDEFAULTID) {
                            //登录
                            startActivity(LoginActivity.class, bundleHere);
                        } else {
                            // The play type picks the room path: "96K" goes through DWLive login
                            // via enterLiveRoom, and any other value uses tliveParams with
                            // open3TRoom.
                            if ("96K".equals(freeLiveList.get(position).getPlayType())) {
                                String USER_NAME = PreferencesUtils.getString(getActivity(), Constant.USER_NAME_KEY);
                                // The item's student code becomes the viewer token. The nickname
                                // is the stored user name, or "Android用户" when none is stored.
                                enterLiveRoom(freeLiveList.get(position).getRoomId(), freeLiveList.get(position).getStudentCode(),
                                        TextUtils.isEmpty(USER_NAME) ? "Android用户" : USER_NAME,
                                        freeLiveList.get(position).getLiveUserId());
                            } else {
                                open3TRoom(freeLiveList.get(position).getTliveParams().getRoomId(),
                                        freeLiveList.get(position).getTliveParams().getUserId(),
                                        freeLiveList.get(position).getTliveParams().getExpiresIn(),
                                        freeLiveList.get(position).getTliveParams().getSafeKey(),
                                        freeLiveList.get(position).getTliveParams().getTimeStamp());
                            }
                        }
                    }
                });
            } else {
                freeLayout.setVisibility(View.GONE);
                recCourseFree.setVisibility(View.GONE);
            }
        } else {
            recCourseFree.setVisibility(View.GONE);
            freeLayout.setVisibility(View.GONE);
        }


    }

    /**
     * 进入直播间
     */
    private void enterLiveRoom(String roomId, String viewerToken, String nickname, String liveUserId) {
        // Shows the base loading view, which both login callbacks hide again.
        showLoadingView();
        // 初始化直播间登录信息
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        // An empty liveUserId falls back to Address.LIVE_ID. Either way the group id is
        // DemoApplication.shopKey.
        if (TextUtils.isEmpty(liveUserId)) {
            loginInfo.setUserId(Address.LIVE_ID);// 账号Id
            loginInfo.setGroupId(DemoApplication.shopKey);
        } else {
            loginInfo.setUserId(liveUserId);// 账号Id
            loginInfo.setGroupId(DemoApplication.shopKey);
        }

        // The viewer name is the nickname with shopKey appended. For example, "Ann" with shopKey
        // "k1" gives "Ann" + "k1" = "Annk1".
        loginInfo.setViewerName(nickname + DemoApplication.shopKey);// 用户名
        loginInfo.setViewerToken(viewerToken);// 用户登录Token
        //设置登录参数
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // The loading view is hidden through runOnUiThread, so the view change runs on the
                // main thread whichever thread delivers the callback.
                getActivity().runOnUiThread(() -> showContentView());
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                startActivity(new Intent(getActivity(), LivePlayActivity.class));
            }

            @Override
            public void onException(final DWLiveException e) {
                // On failure the loading view is hidden and a toast appears on the UI thread. The
                // exception text goes to the log.
                getActivity().runOnUiThread(() -> {
                    showContentView();
                    ToastUtil.showShort("进入直播间失败");
                });
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        //开始登录
        DWLive.getInstance().startLogin();
    }

    /**
     * Resume offset in milliseconds from the last homeHistoryToStudy click.
     */
    private long hTimess;
    /**
     * Course type key from the last history response. homeHistoryToStudy reads it to pick the
     * detail screen.
     */
    private String historyType;

    /**
     * Enters a room through JoinEducationActivity. All five parameters must be non-empty and
     * expiresIn must be all digits before permissions are requested, otherwise a toast is shown
     * and nothing starts.
     */
    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String time) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(expiresIn)
                && !TextUtils.isEmpty(safeKey) && !TextUtils.isEmpty(time)) {
            // expiresIn is parsed with Integer.parseInt later, so a value such as "7200" passes
            // and "7200s" stops here with a toast.
            if (!isNumeric(expiresIn)) {
                Toast.makeText(requireActivity(), "参数类型错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // Requests storage, camera, microphone and phone-state permissions together.
            // RxPermissions request emits a single true only when all of them are granted.
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // The error callback is registered on the RoomManager singleton before
                            // the activity starts, so room failures during entry show "进入直播间失败-"
                            // followed by the code.
                            if (aBoolean) {
                                // 设置进入房间失败的回调
                                RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                    @Override
                                    public void onRoomError(int code) {
                                        Toast.makeText(requireActivity(), "进入直播间失败-" + code, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onRoomExit(String value) {
                                    }

                                    @Override
                                    public void onRoomSuccess(String value) {
                                    }

                                    // No share popup is supplied; this returns null.
                                    @Override
                                    public PopupWindow showShareWindow(Activity activity, String shareTitle, String shareContent, String shareLogo,
                                                                       String shareUrl, String shareNotes, String shareWeiXin) {
                                        return null;
                                    }
                                });
                                if (TextUtils.isEmpty(roomId)) {
                                    Toast.makeText(requireActivity(), "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(userId)) {
                                    Toast.makeText(requireActivity(), " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(expiresIn) && TextUtils.isEmpty(safeKey) && TextUtils.isEmpty(time)) {
                                    Toast.makeText(requireActivity(), " 数据不能为空", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The intent carries user id, safe key, timestamp, expiresIn
                                // parsed as an int, and room id.
                                Intent intent = JoinEducationActivity.createIntent(requireActivity(), userId, safeKey, time, Integer.parseInt(expiresIn), roomId);
                                startActivity(intent);
                            } else {
                                // Any denied permission leaves the user here with a toast, and no
                                // room is opened.
                                Toast.makeText(requireActivity(), "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // Reached when any of the five parameters is empty.
            Toast.makeText(requireActivity(), "参数错误", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 利用正则表达式判断字符串是否全为数字
     */
    private boolean isNumeric(String expiresIn) {
        // matches() needs the whole string to fit [0-9]*: "3600" returns true, "36a0" false, and
        // an empty string true. open3TRoom rejects empty values before calling this.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(expiresIn);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * Replaces the banner images with one URL per entry, in order. A null entity leaves the banner
     * unchanged and does not restart it.
     */
    @Override
    public void showBannerSuccess(ChooseBannerEntity chooseBannerEntity) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        homeRefresh.setRefreshing(false);
        if (chooseBannerEntity.getEntity() != null) {
            List<String> urlBanner = new ArrayList<>();
            List<ChooseBannerEntity.EntityBean> bannerList = chooseBannerEntity.getEntity();
            // urlBanner and bannerList share indices, so the click position i maps to the same
            // bean whose image is shown.
            for (int i = 0; i < bannerList.size(); i++) {
                urlBanner.add(bannerList.get(i).getImageMap().getUrl());
            }
            homeBanner.setImages(urlBanner);
            homeBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // Redirect types 1 and 3 open pageUrl in WebBrowserActivity. All other types
                    // open a course by courseId.
                    ChooseBannerEntity.EntityBean bean = bannerList.get(i);
                    int redirectType = bean.getRedirectType();
                    if (redirectType == 1 || redirectType == 3) {
                        RecordStudyTools.getInstance().savePageCount("8");
                        //轮播图直接跳转到外部链接
                        String pageUrl = bean.getPageUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", pageUrl);
                        startActivity(WebBrowserActivity.class, bundle);
                    } else {
                        //跳转到指定课程详情
                        int courseId = bean.getCourseId();
                        // A courseId of 0 or less shows "该课程暂无数据" and opens nothing.
                        if (courseId > 0) {
                            String courseTypeKey = "";
                            // Maps the redirect type to a course type key: 2 VIDEO, 4 LIVE, 5
                            // COLUMNS, 6 PACKAGE, 7 SMALL. Any other type keeps "", and the key is
                            // passed on as is.
                            if (redirectType == 2) {
                                //视频
                                courseTypeKey = "VIDEO";
                            } else if (redirectType == 4) {
                                //直播
                                courseTypeKey = "LIVE";
                            } else if (redirectType == 5) {
                                //专栏
                                courseTypeKey = "COLUMNS";
                            } else if (redirectType == 6) {
                                //套餐
                                courseTypeKey = "PACKAGE";
                            } else if (redirectType == 7) {
                                //云课堂
                                courseTypeKey = "SMALL";
                            }

                            Bundle bundle = new Bundle();
                            bundle.putInt(Constant.COURSEID, courseId);
                            bundle.putString(Constant.COURSE_TYPE_KEY, courseTypeKey);
                            // The course image passed on is the banner image URL, not a
                            // course-specific one.
                            bundle.putString(Constant.COURSE_IMG_KEY, bean.getImageMap().getUrl());
                            // Only LIVE and SMALL get their own screens. VIDEO, COLUMNS, PACKAGE
                            // and "" all open the recorded-course detail. For example, type 6 with
                            // courseId 12 opens CourseDetail with key "PACKAGE".
                            if ("LIVE".equals(courseTypeKey)) {
                                if (DemoApplication.isNewDetail) {
                                    startActivity(LiveDetailNewV2Act.class, bundle);
                                } else {
                                    startActivity(LiveDetailNewAct.class, bundle);
                                }
                            } else if ("SMALL".equals(courseTypeKey)) {
                                if (DemoApplication.isNewDetail) {
                                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                                } else {
                                    startActivity(ClassroomLiveDetailActivity.class, bundle);
                                }
                            } else {
                                if (DemoApplication.isNewDetail) {
                                    startActivity(CourseDetailV2Activity.class, bundle);
                                } else {
                                    startActivity(CourseDetailActivity.class, bundle);
                                }
                            }
                        } else {
                            ToastUtil.show("该课程暂无数据", Toast.LENGTH_SHORT);
                        }
                    }

                }
            });
            // start() is called after images and listener are set, so the banner shows the new
            // page set.
            homeBanner.start();
        }
    }

    /**
     * Last play history entry, kept for homeHistoryToStudy. It stays from the previous response
     * when a later one has no entity.
     */
    private LastPlayHistoryEntity.EntityBean palyHistoryData;

    @Override
    protected void showFragment() {

    }

    /**
     * A response with an entity updates palyHistoryData. A null entity changes only isPlayData and
     * leaves the card as it was.
     */
    @Override
    public void showHistorySuccess(LastPlayHistoryEntity lastPlayHistoryEntity) {
        if (null != lastPlayHistoryEntity.getEntity()) {
            isPlayData = true;
            palyHistoryData = lastPlayHistoryEntity.getEntity();
            if (null != lastPlayHistoryEntity.getEntity().getBuyCourse()) {
                // The card is shown only if the user has not closed it in this fragment instance.
                if (!notShowHomeHistory) {
                    homeHistory.setVisibility(View.VISIBLE);
                }
                isHistoryData = false;
                if (null != lastPlayHistoryEntity.getEntity().getBuyCourse().getCourseName()) {
                    homeHistoryTitle.setText(lastPlayHistoryEntity.getEntity().getBuyCourse().getCourseName());
                }
                // historyType, the title and subtitle, and the image all come from this entry. The
                // subtitle uses the course catalog name.
                historyType = lastPlayHistoryEntity.getEntity().getBuyCourse().getCourseTypeKey();
                homeHistorySubtitle.setText(lastPlayHistoryEntity.getEntity().getCourseCatalog().getCatalogName());
                GlideUtil.loadMainTypeBg(requireActivity(), lastPlayHistoryEntity.getEntity().getBuyCourse().getImageMap().getMobileUrlMap().getLarge(), homeHistoryImage);
            } else {
                isHistoryData = true;
                homeHistory.setVisibility(View.GONE);
            }
        } else {
            // With no entity, palyHistoryData keeps its earlier value.
            isPlayData = false;
        }
    }

    /**
     * A failed history request hides the card without clearing palyHistoryData.
     */
    @Override
    public void showHistoryError() {
        homeHistory.setVisibility(View.GONE);
    }

    private boolean isHistoryData;

    /**
     * Toggles the badge from the unread count. Zero hides it and any nonzero count shows it. No
     * number is written to the badge view.
     */
    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity) {
        int unReadMsgNum = userUnreadMsgEntity.getEntity();
        if (unReadMsgNum == 0) {
            messageHomeNum.setVisibility(View.GONE);
        } else if (unReadMsgNum >= 100) {
            messageHomeNum.setVisibility(View.VISIBLE);
        } else {
            messageHomeNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set when the user closes the history card. It is never reset in this class, so the card
     * stays hidden while this fragment instance lives.
     */
    private boolean notShowHomeHistory;
}
