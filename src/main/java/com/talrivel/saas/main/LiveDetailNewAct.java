/*
 * Shows a live course's detail screen, sends the user from its join button into one of several
 * players, and counts watched seconds for study records. initData reads the course id and asks the
 * presenter for details. showDataSuccess builds the tabs once, then stores the catalog, purchase,
 * price and share state that the click handlers read later. A join click requests a play code, and
 * onPlayCodeSuccess picks a local video replay, a web replay, a DWLive replay or live room, or a
 * RoomManager room. Each start resets `times` and posts two repeating runnables; the exit paths
 * stop them and save a record once 30 or more seconds are counted.
 */
package com.talrivel.saas.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.LiveSDKHelper;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.livemodule.utils.ReplayEvent;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tttvideo.educationroom.Interface.RoomErrorInterface;
import com.tttvideo.educationroom.JoinEducationActivity;
import com.tttvideo.educationroom.RoomManager;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.FeedBackActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.SubmitOrderActivity;
import com.talrivel.saas.activity.WebPlaybackActivity;
import com.talrivel.saas.adapter.CourseDetailViewPagerAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.LiveCourseDetailContract;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.fragment.CourseDetailFeedbackFragment;
import com.talrivel.saas.fragment.LiveInteractiveFragment;
import com.talrivel.saas.presenter.LiveCourseDetailPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NetWorkUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.widget.OffLineCoursePop;
import com.talrivel.saas.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View so the presenter can call back into showDataSuccess,
 * showDataError, showBuyFeeResult and onPlayCodeSuccess; the generic arguments tie the base class
 * to this presenter and entity type.
 */
public class LiveDetailNewAct extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {


    //header
    @BindView(R.id.title)
    TextView titleHead;
    //content-play
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    /**
     * Holds the range built in showDataSuccess from the catalog's start and end strings, in the
     * form "M1月D1日-M2月D2日  h1:m1-h2:m2".
     */
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    /**
     * Its text, background and text color come from the catalog's livePlayState in
     * showDataSuccess; clicks go to onViewClicked.
     */
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    //content-tab-fragment-adapter
    @BindView(R.id.live_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    /**
     * Receives its adapter only once, in initTablayout, because setFragment guards the build with
     * isInit.
     */
    @BindView(R.id.live_detail_viewpager)
    ViewPager courseDetailViewpager;


    /**
     * Created in initTablayout. showDataSuccess, applyCourse, updateList and showBuyFeeResult read
     * its price views or call isBuy on it, so they depend on the tabs having been built first.
     */
    private LiveDetailNewDescFrg descFrg;
    private LiveDetailNewCatalogFrg catalogFrg;
    private CourseDetailFeedbackFragment feedbackFrg;
    private LiveInteractiveFragment liveInteractiveFragment;

    /**
     * Assigned in getPresenter; initData attaches this view to it before requesting any data.
     */
    public LiveCourseDetailPresenter presenter;
    /**
     * Tab titles; kept in the same order as fmList so tab i labels fragment i.
     */
    private List titleNameList;
    private List fmList;

    /**
     * Catalog used by feedback and by every study record; the join click copies catalogIdFinal
     * into it before asking for a play code.
     */
    public int catalogId = 0;
    /**
     * Catalog id from the latest detail response; stays at its old value when a response has no
     * live catalog.
     */
    public int catalogIdFinal = 0;
    /**
     * Read from the intent extra "courseId" in initData; 0 when the extra is missing.
     */
    public int courseId;

    /**
     * Comes from the detail response; updateList (message 1104) and showBuyFeeResult set it to
     * true. It gates both the join button and feedback.
     */
    boolean isBuy = false;
    private boolean isInit;     //用来判断每次生成的Fragment是不是第一次
    private String webUrl; //咨询电话或咨询网址
    private String isPhoneCall; //咨询类型 是电话号还是url地址
    /**
     * Expected as a date and a time separated by one space, with "-" between date parts and ":"
     * between time parts; share and showDataSuccess both split it that way.
     */
    private String lessonStartTime;
    private String lessonEndTime;
    private long startTime;
    SimpleDateFormat format = new SimpleDateFormat("ss");

    //分享对象类
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * A value of exactly 0 makes applyCourse create a free order instead of opening the order
     * screen.
     */
    private double realPrice;
    private String liveCatalogId = "0";
    /**
     * Request code for LivePlayActivity; onActivityResult ends the live record when it comes back
     * with RESULT_OK.
     */
    private int LIVE_REQUEST_CODE = 100;
    /**
     * Request code shared by the three replay screens (local video, web playback and
     * ReplayPlayActivity); onActivityResult handles them the same way.
     */
    private int LIVE_BACK_REQUEST_CODE = 200;
    private int times;     //观看计时（秒）

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content);
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Reloads localUserId on every resume, so a login finished in LoginActivity is seen by the
     * join and feedback checks when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        localUserId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class has set up the window before the status bar
        // color is changed.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#0084F0"));
    }


    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }


    /**
     * Back finishes the screen. Join checks login first, then purchase, and only then asks for a
     * play code; each failed check stops the click with a login screen or a toast.
     */
    @OnClick({R.id.back, R.id.tv_joinBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_joinBtn:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    if (!isBuy) {
                        showShortToast("请先报名购买");
                        return;
                    }
                    // catalogId is public and can hold another value; copying catalogIdFinal here
                    // makes the records of this session use the catalog from the detail response.
                    catalogId = catalogIdFinal;
                    // Passes the course id twice, the catalog id and "0" as strings; the answer
                    // comes back through onPlayCodeSuccess.
                    presenter.getVideoPlayCode(courseId + "", catalogIdFinal + "", courseId + "", "0");

                }
                break;
        }
    }

    /**
     * Stops early when the price label shows the stop-sale text that showDataSuccess writes for
     * status 5, so an ended course can't be ordered.
     */
    public void applyCourse() {
        if (descFrg.tvApplyPrice.getText().toString().equals("课程已停售")) {
            Toast.makeText(context, "课程已停售", Toast.LENGTH_SHORT).show();
            return;
        }
        // Order key of course id, order type and a count of 1; for course 42 it reads "42-" +
        // ORDER_COURSE + "-1".
        String ts2 = courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
        // A real price of exactly 0 takes the free-order call with payment type "FREE" and source
        // "APP"; any other price opens SubmitOrderActivity.
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", ts2, "APP");
        } else {
            // The order screen gets the course id, course type "VIDEO", zero for both counts and
            // the course order type.
            startActivity(SubmitOrderActivity.class,
                    BundleFactory.builder()
                            .putData(Constant.COURSEID, courseId)
                            .putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                            .putData(Constant.COURSE_NUM, 0)
                            .putData(Constant.USE_NUM, 0)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                            .end());
        }
    }

    //评价
    public void feedback() {
        // The checks run in this order: a catalog must be chosen (id 1 or more), then the course
        // bought, then the user logged in. Only when all three pass does FeedBackActivity open
        // with the course and catalog ids.
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");

        } else if (!isBuy) {
            showShortToast("请购买后再评价！");

        } else {
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
            } else {
                Intent intent = new Intent(this, FeedBackActivity.class);
                intent.putExtra(Constant.COURSEID, courseId);
                intent.putExtra(Constant.CATALOG_ID, catalogId);
                startActivity(intent);
            }

        }
    }

    /**
     * Builds a poster link and opens H5Activity with it. It reads courseDetailToOtherMessage,
     * which exists only after showDataSuccess has run at least once.
     */
    public void share() {
        String maskPath;
        String title;
        String summary;
        String time = "";
        // Without both lesson times, time stays empty and the poster gets no time range.
        if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
            String[] split1 = lessonStartTime.split(" ");
            String[] split2 = lessonEndTime.split(" ");
            // Keeps the first five characters of each time part, the "HH:mm". For a start of "D
            // 19:00:00" and an end of "D 20:30:00", time becomes "D 19:00-20:30"; only the start's
            // date is used.
            String sHour = split1[1].substring(0, 5);
            String eHout = split2[1].substring(0, 5);
            time = split1[0] + " " + sHour + "-" + eHout;
        }
        title = courseDetailToOtherMessage.courseName;
        summary = courseDetailToOtherMessage.courseDes;
        String imgUrl = courseDetailToOtherMessage.courseImageUrl;
        String url = courseDetailToOtherMessage.shareUrl;
        // Poster address = H5URL plus the query that appendPosterUrl builds from type 1, the
        // image, the invite text, the share link and the time range.
        maskPath = Address.H5URL + Address.appendPosterUrl(1, imgUrl, "邀请您一起去看直播", url, time);


        // Tag 8 goes with both links: shareUrl is the plain course link and url is the poster page
        // to load.
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 8);
        bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("title", courseDetailToOtherMessage.courseName);
        bundle.putString("info", courseDetailToOtherMessage.courseDes);
        bundle.putString("shareImageUrl", imgUrl);
        bundle.putString("url", maskPath);
        startActivity(H5Activity.class, bundle);
    }

    @Override
    protected void initData() {
        // The course id must be read first, because checkContractStatus and the detail request
        // both use it.
        courseId = getIntent().getIntExtra("courseId", 0);
        checkContractStatus(String.valueOf(courseId));
        // The view is attached before the request, so the presenter has a view to call back into
        // when showDataSuccess or showDataError runs.
        presenter.attachView(this,this);
        String userId = String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));

        // The stored user id is a long; it is turned into a string and parsed as an int for this
        // call, while onRestart passes the long directly.
        presenter.getLiveDetailData(Integer.parseInt(userId), courseId);

        RecordStudyTools.getInstance().savePageCount("3");
    }

    /**
     * Handles an EventBus Message whose obj is "StudyPlayRecord", with the played position in
     * arg1. A record is saved only when the user, course and catalog ids are all at least 1 and
     * the position is at least 30. It passes `times` as the watched seconds and arg1 as the
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message message) {
        if ("StudyPlayRecord".equals(message.obj)) {
            int duration = message.arg1;
            long usId = PreferencesUtils.getLong(context, Constant.USERIDKEY);
            if (usId >= 1 && courseId >= 1 && catalogId >= 1 && duration >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", "2",
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(duration));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + duration);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the pause moment in milliseconds since the epoch.
        startTime = new Date().getTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the details whenever the screen comes back, so purchase and play state follow
        // changes made on other screens. The tabs are not rebuilt, because isInit is already true.
        presenter.getLiveDetailData(PreferencesUtils.getLong(context, Constant.USERIDKEY), courseId);

    }

    /**
     * Builds the tabs only on the first response. The bundle captures catalogId before
     * showDataSuccess applies this response's catalog, so on the first load it holds the earlier
     * value (0 at start).
     */
    private void setFragment(LiveCourseDetailEntity liveCourseDetailEntity, boolean courseEval, boolean courseInte, boolean courseCons) {
        if (!isInit) {
            Bundle mBundle = new Bundle();
            mBundle.putInt(Constant.COURSEID, courseId);
            mBundle.putInt(Constant.CATALOG_ID, catalogId);
            mBundle.putBoolean("isLive", true);
            mBundle.putString("from", "LiveDetailNewAct");
            mBundle.putSerializable("liveDetail", liveCourseDetailEntity);

            initTablayout(mBundle,courseEval,courseInte,courseCons);
        }
        // Set after every call, so later responses only refresh the header and the state fields.
        isInit = true;
    }

    /**
     * Fills the screen from a detail response. setFragment must run before any use of descFrg
     * below, because descFrg is created there.
     */
    @Override
    public void showDataSuccess(LiveCourseDetailEntity info) {
        try {
            // A course with status 2 or 3 that the user has not bought shows a pop-up whose finish
            // button closes this screen. The try block catches any exception from these getters
            // (for example a missing buy status), so the rest of the method still runs.
            if ((info.getEntity().getStatus() == 2 || info.getEntity().getStatus() == 3) && !info.getEntity().getCourseBuyStatus().isBuy()) {
                OffLineCoursePop pop = new OffLineCoursePop(this);
                pop.showPopupWindow();
                pop.setOnFinishClickListener(() -> finish());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The three shop switches decide whether the evaluation tab and the interactive tab exist,
        // and whether the evaluate and consult buttons stay visible.
        setFragment(info,info.getShopDataSwitch().getCourseEval(),info.getShopDataSwitch().getCourseInte(),info.getShopDataSwitch().getCourseCons());

        titleHead.setText(info.getEntity().getCourseName());

        // Loads the large mobile image into the header.
        Glide.with(this).
                load(info.getEntity().getImageMap().getMobileUrlMap().getLarge())
                .into(liveDetailImage);

        if (info.getEntity().getTeacherList() != null) {
            // Joins the teacher names with commas. For teachers "A" and "B" the label reads
            // "主讲：A,B". The emptiness check on the builder decides whether a comma goes first, so
            // a first name that is empty adds no comma.
            StringBuilder stringBuilder = new StringBuilder();
            for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacher : info.getEntity().getTeacherList()) {
                if (TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(teacher.getTeacherName());
                } else {
                    stringBuilder.append(",").append(teacher.getTeacherName());
                }
            }
            tvTeacher.setText("主讲：" + stringBuilder.toString());
        }

        // The price text is set only when the fragment's view already exists.
        if (descFrg.tvApplyPrice != null) {
            descFrg.tvApplyPrice.setText(info.getEntity().getRealPrice() + "");
        }


        // Status 5 replaces the price with the stop-sale text and hides the currency sign and the
        // apply button; applyCourse checks for that exact text.
        if (info.getEntity().getStatus() == 5 && descFrg.tvApplyPrice != null) {
            descFrg.tvApplyPrice.setText("课程已停售");
            descFrg.tvRMBIcon.setVisibility(View.GONE);
            descFrg.tvApplyNow.setVisibility(View.GONE);
        }

        // Shown count = initial buy number + profile buy count, or + 0 without a profile; 100 and
        // 25 give "125人加入".
        int buyCount = info.getEntity().getInitBuyNum() +
                (info.getEntity().getCourseProfile() != null ? info.getEntity().getCourseProfile().getBuyCount() : 0);

        tvBuyCount.setText(buyCount + "人加入");

        // With a live catalog, all three catalog fields take its id. Without one, they keep their
        // previous values and only the labels change.
        if (info.getEntity().getLiveCourseCatalog() != null) {
            liveCatalogId = info.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = info.getEntity().getLiveCourseCatalog().getId();
            catalogIdFinal = info.getEntity().getLiveCourseCatalog().getId();

            lessonStartTime = info.getEntity().getLiveCourseCatalog().getLessonStartTime();
            lessonEndTime = info.getEntity().getLiveCourseCatalog().getLessonEndTime();

            // Splits each string at the space, then the date at "-" and the time at ":". A start
            // of "Y-M1-D1 h1:m1:s1" and an end of "Y-M2-D2 h2:m2:s2" give "M1月D1日-M2月D2日
            // h1:m1-h2:m2".
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] startTimes1 = lessonStartTime.split(" ");
                String[] endTimes = lessonEndTime.split(" ");
                String[] startTimes = startTimes1[0].split("-");
                String[] endTime = endTimes[0].split("-");
                String[] timeStartTime = startTimes1[1].split(":");
                String[] timeEndTime = endTimes[1].split(":");
                String timeStr = startTimes[1] + "月" + startTimes[2] + "日-" + endTime[1] + "月" + endTime[2] + "日  " + timeStartTime[0] + ":" + timeStartTime[1] + "-" + timeEndTime[0] + ":" + timeEndTime[1];
                tvLiveTime.setText(timeStr);
            }

            titleName.setText(info.getEntity().getLiveCourseCatalog().getCatalogName());
            int livePlayState = info.getEntity().getLiveCourseCatalog().getLivePlayState(); //直播状态: 1.正在直播 2.未开始 3.已结束
            // State 1 changes only the text; the background and text color keep whatever they had
            // before.
            if (livePlayState == 1) { //正在直播
                tvJoinBtn.setText("正在直播");

            } else if (livePlayState == 2) { //未开始
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));

            } else if (livePlayState == 3 && info.getEntity().getLiveCourseCatalog().getReplay() == 1) { //已结束
                tvJoinBtn.setText("看回放");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_A9ABAE));
            } else if (livePlayState == 3) {
                tvJoinBtn.setText("已结束");
                tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                tvJoinBtn.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(context.getResources().getColor(R.color.white));
        }
        // Stored for the join and feedback checks, and for openAdvisory, which reads the customer
        // url and type.
        isBuy = info.getEntity().getCourseBuyStatus().isBuy();
        webUrl = info.getCustomerUrl();
        isPhoneCall = info.getCustomerType();
        //是否购买课程
        descFrg.isBuy(isBuy);

        realPrice = info.getEntity().getRealPrice();


        // The share data is rebuilt on every response. courseDes stays null when the summary is
        // empty; otherwise Html.fromHtml turns the summary's markup into plain text.
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = info.getShareUrl();
        courseDetailToOtherMessage.courseName = info.getEntity().getCourseName();
        if (!TextUtils.isEmpty(info.getEntity().getSummary()))
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(info.getEntity().getSummary()));
        courseDetailToOtherMessage.courseImageUrl = info.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    //对TabLayout进行一些处理
    private void initTablayout(Bundle mBundle,boolean courseEval,boolean courseInte,boolean courseCons) {
        // The first two titles are always used; indexes 2 and 3 are added only when their switch
        // is on. With evaluation off and interaction on, the titles are [0], [1], [3] and the
        // fragments are desc, catalog, interactive.
        String[] LiveDetailTopTab = getResources().getStringArray(R.array.LiveDetailTopTab);
        titleNameList = new ArrayList<String>();
        titleNameList.add(LiveDetailTopTab[0]);
        titleNameList.add(LiveDetailTopTab[1]);
        if (courseEval){
            titleNameList.add(LiveDetailTopTab[2]);
        }
        if (courseInte){
            titleNameList.add(LiveDetailTopTab[3]);
        }

        // All four fragments are created and get the same bundle, even those not added as pages.
        // Their fields are still referenced by the hiding code below.
        fmList = new ArrayList();
        descFrg = new LiveDetailNewDescFrg();
        catalogFrg = new LiveDetailNewCatalogFrg();
        feedbackFrg = new CourseDetailFeedbackFragment();
        liveInteractiveFragment = new LiveInteractiveFragment();

        descFrg.setArguments(mBundle);
        catalogFrg.setArguments(mBundle);
        feedbackFrg.setArguments(mBundle);
        liveInteractiveFragment.setArguments(mBundle);
        fmList.add(descFrg);
        fmList.add(catalogFrg);
        if (courseEval) {
            fmList.add(feedbackFrg);
        }
        if (courseInte) {
            fmList.add(liveInteractiveFragment);
        }

        CourseDetailViewPagerAdapter mViewPagerAdapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        // Keeps every page alive, so the fragments and their views are not destroyed when the user
        // swipes between tabs.
        courseDetailViewpager.setOffscreenPageLimit(fmList.size());
        courseDetailViewpager.setAdapter(mViewPagerAdapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
        // With evaluation off, the evaluate buttons in the interactive and catalog fragments are
        // hidden; a button is skipped when its fragment field is still null.
        if (!courseEval) {
            if (courseInte && liveInteractiveFragment.liveFeedback != null){
                liveInteractiveFragment.liveFeedback.setVisibility(View.GONE); //隐藏直播--评价
            }
            if (catalogFrg.feedback != null) {
                catalogFrg.feedback.setVisibility(View.GONE); //隐藏目录--评价
            }
        }
        // With consulting off, the consult buttons are hidden in every fragment that is shown; a
        // null field is skipped the same way.
        if (!courseCons) {
            if (courseInte && liveInteractiveFragment.liveConsult != null){
                liveInteractiveFragment.liveConsult.setVisibility(View.GONE); //隐藏直播--咨询
            }
            if (courseEval && feedbackFrg.consult != null){
                feedbackFrg.consult.setVisibility(View.GONE);//隐藏评价--咨询
            }
            if (catalogFrg.consult != null) {
                catalogFrg.consult.setVisibility(View.GONE);//隐藏目录--咨询
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        // Message 1104 marks the course as bought, both here and in the description fragment,
        // without reloading the details.
        if (message.what == 1104) {
            descFrg.isBuy(true);
            isBuy = true;
        }
    }


    @Override
    public void showDataError(String message) {
        // When the error text matches the logout string, the logout dialog shows instead of a
        // toast.
        if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Each call makes a new presenter and replaces the field, so initData must use the
        // instance created by the latest call.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void showBuyFeeResult() {
        // Marks the course as bought here and in the description fragment, just as message 1104
        // does in updateList.
        showShortToast("报名成功");
        descFrg.isBuy(true);
        isBuy = true;
    }

    //-----------------------学习记录begin---------------------

    private int duration;
    /**
     * Material id from the last play code; it goes into every study record and replay bundle.
     */
    private int materialId;


    private final String LIVE_TAG = "liveTag";
    /**
     * On each interval of the StudyRecordHelper, writes the current `times` as unfinished progress
     * for the item and for catalogId. Every start removes this listener before adding it again.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_NO);
        }
    };

    //-----------使用Handler在直播播放期间每s执行一次数据处理----------------------->
    private Handler timeHandler = new Handler();
    /**
     * Adds one to `times` and posts itself again 1000 ms later, so `times` counts seconds while
     * the chain runs. Every start removes it before posting, so one chain runs at a time; after 45
     * runs `times` is 45.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;

            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Posts on the handler built with this activity, so both runnables run on the main thread no
     * matter which thread posts them.
     */
    private Handler sendHandler = new Handler();
    /**
     * Delay in milliseconds between periodic saves, since it is passed to postDelayed.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Saves a record with play type "2" every sendInterval, using `times` as both the watched
     * seconds and the position, then posts itself again.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                    String.valueOf(times), "LIVE", "2",
                    String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Chooses a player from the play code. Only states 1 and 3 do anything; state 3 also needs
     * replay 1. duration is replaced only when a play record exists, and otherwise keeps its
     * earlier value.
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity mPlayCodeInfoEntity) {
        int livePlayState = mPlayCodeInfoEntity.getEntity().getLivePlayState();
        String materialTypeKey = mPlayCodeInfoEntity.getEntity().getMaterialTypeKey();
        int replay = mPlayCodeInfoEntity.getEntity().getReplay();
        if (mPlayCodeInfoEntity.getEntity().getCoursePlayRecord() != null) {
            duration = mPlayCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration();
        }
        materialId = mPlayCodeInfoEntity.getEntity().getMaterial().getId();//素材id
        String liveStudentCode = mPlayCodeInfoEntity.getEntity().getMaterial().getStudentCode();//直播约定code
        if (livePlayState == 1 || livePlayState == 3) {
            // On mobile data with the Wi-Fi-only setting on, a dialog asks first. Its positive
            // button runs the same choice as the else branch below, so a change to one branch must
            // be made in both.
            if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("您正在使用移动网络，是否继续观看？");
                // Cancel does nothing, so the user stays on this screen.
                usualDialog.setOnNegativeClickListener("取消", () -> {
                });
                usualDialog.setPositiveColor(R.color.main_color);
                usualDialog.setOnPositiveClickListener("继续观看", () -> {
                    if (livePlayState == 3 && replay == 1) {
                        if ("VIDEO".equals(materialTypeKey)) {
                            // 录播视频
                            String catalogName = mPlayCodeInfoEntity.getEntity().getCatalogName();
                            String liveBackCode = mPlayCodeInfoEntity.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, catalogName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, liveBackCode);
                            bundle.putBoolean("isLiveBack", true);//直播回放
                            bundle.putInt("duration", duration);
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", mPlayCodeInfoEntity.getEntity().getId());
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        } else if ("LIVE".equals(materialTypeKey)) {
                            // 直播回放（欢拓/96K）
                            boolean huanTuo = mPlayCodeInfoEntity.isHuanTuo();
                            if (huanTuo) {
                                String player = mPlayCodeInfoEntity.getPlayer();//欢拓直播间url
                                if (!TextUtils.isEmpty(player)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("WEB_URL", player);
                                    bundle.putString("title", "在线回放");
                                    bundle.putInt("materialId", materialId);
                                    bundle.putInt("packCourseId", courseId);
                                    bundle.putInt("courseId", courseId);
                                    bundle.putInt("catalogId", mPlayCodeInfoEntity.getEntity().getId());
                                    startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);

                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(LIVE_TAG, "liveBackWebWatch start");
                                }
                            } else {
                                String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                                String userNameNumber = userName.replaceAll("\\d+", "*");
                                //直播回放的房间id
                                String roomId = mPlayCodeInfoEntity.getEntity().getMaterial().getRoomId();
                                //直播回放的直播id
                                String liveIdm = mPlayCodeInfoEntity.getEntity().getLiveid();
                                //直播用户id
                                String userId = mPlayCodeInfoEntity.getEntity().getLiveUserId();
                                //直播回放的录制id
                                String recordId = mPlayCodeInfoEntity.getEntity().getRecordid();
                                enterReplayRoom(userId, roomId, liveIdm, recordId,
                                        TextUtils.isEmpty(userNameNumber) ? "Android用户" : userNameNumber,
                                        mPlayCodeInfoEntity.getEntity().getMaterial().getStudentCode());
                            }
                        }
                    } else if (livePlayState == 1) {
                        //正在直播状态

                        long surplusTime = StudyRecordHelper.toTimestamp(mPlayCodeInfoEntity.getEntity().getMaterial().getLiveEndTime()) -
                                StudyRecordHelper.getTimestamp();
                        String playType = mPlayCodeInfoEntity.getEntity().getMaterial().getPlayType();
                        if ("96K".equals(playType)) {
                            //96k直播间
                            if (TextUtils.isEmpty(liveStudentCode)) {
                                showShortToast("暂无可播放内容");
                                return;
                            }
                            String live_userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            String groupId = mPlayCodeInfoEntity.getEntity().getMaterial().getRoomId();//直播间id
                            String viewerToken = mPlayCodeInfoEntity.getEntity().getMaterial().getStudentCode();//用户的验证
                            String userId = mPlayCodeInfoEntity.getEntity().getLiveUserId();//用户的id

                            enterLiveRoom(groupId,
                                    viewerToken,
                                    TextUtils.isEmpty(live_userName) ? "Android用户" : live_userName,
                                    userId, surplusTime);
                        } else {
                            String roomId = mPlayCodeInfoEntity.getEntity().getTliveParams().getRoomId();
                            String userId = mPlayCodeInfoEntity.getEntity().getTliveParams().getUserId();
                            String expiresIn = mPlayCodeInfoEntity.getEntity().getTliveParams().getExpiresIn();
                            String safeKey = mPlayCodeInfoEntity.getEntity().getTliveParams().getSafeKey();
                            String timeStamp = mPlayCodeInfoEntity.getEntity().getTliveParams().getTimeStamp();
                            open3TRoom(roomId, userId, expiresIn, safeKey, timeStamp, surplusTime);
                        }
                    }
                });
                usualDialog.show(getSupportFragmentManager(), "UsualDialog");
            } else {
                if (livePlayState == 3 && replay == 1) {
                    // A "VIDEO" replay opens LocalVideoPlayActivity with the back code, duration,
                    // material, course and catalog ids. A "LIVE" replay opens either the web page
                    // or the DWLive replay; any other type does nothing.
                    if ("VIDEO".equals(materialTypeKey)) {
                        // 录播视频
                        String catalogName = mPlayCodeInfoEntity.getEntity().getCatalogName();
                        String liveBackCode = mPlayCodeInfoEntity.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, catalogName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, liveBackCode);
                        bundle.putBoolean("isLiveBack", true);//直播回放
                        bundle.putInt("duration", duration);
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId", mPlayCodeInfoEntity.getEntity().getId());
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                    } else if ("LIVE".equals(materialTypeKey)) {
                        // 直播回放（欢拓/96K）
                        boolean huanTuo = mPlayCodeInfoEntity.isHuanTuo();
                        // A true isHuanTuo flag with a player url opens WebPlaybackActivity; an
                        // empty url does nothing.
                        if (huanTuo) {
                            String player = mPlayCodeInfoEntity.getPlayer();//欢拓直播间url
                            if (!TextUtils.isEmpty(player)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", player);
                                bundle.putString("title", "在线回放");
                                bundle.putInt("materialId", materialId);
                                bundle.putInt("packCourseId", courseId);
                                bundle.putInt("courseId", courseId);
                                bundle.putInt("catalogId", mPlayCodeInfoEntity.getEntity().getId());
                                startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);

                                // The web replay starts its counters right after the launch, but
                                // unlike the other starts it registers no interval listener and
                                // inserts no study item. onActivityResult stops the counters when
                                // that screen returns RESULT_OK.
                                times = 0;
                                timeHandler.removeCallbacks(timeRunnable);
                                sendHandler.removeCallbacks(sendRunnable);
                                timeHandler.postDelayed(timeRunnable, 1000);
                                sendHandler.postDelayed(sendRunnable, sendInterval);
                                Log.i(LIVE_TAG, "liveBackWebWatch start");
                            }
                        } else {
                            String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            // Each run of digits becomes one asterisk, so "ab123c45" becomes
                            // "ab*c*"; an empty result falls back to "Android用户".
                            String userNameNumber = userName.replaceAll("\\d+", "*");
                            //直播回放的房间id
                            String roomId = mPlayCodeInfoEntity.getEntity().getMaterial().getRoomId();
                            //直播回放的直播id
                            String liveIdm = mPlayCodeInfoEntity.getEntity().getLiveid();
                            //直播用户id
                            String userId = mPlayCodeInfoEntity.getEntity().getLiveUserId();
                            //直播回放的录制id
                            String recordId = mPlayCodeInfoEntity.getEntity().getRecordid();
                            // The student code is passed as the replay login password. The
                            // counters do not start here; they start when a ReplayEvent with
                            // status 1 arrives.
                            enterReplayRoom(userId, roomId, liveIdm, recordId,
                                    TextUtils.isEmpty(userNameNumber) ? "Android用户" : userNameNumber,
                                    mPlayCodeInfoEntity.getEntity().getMaterial().getStudentCode());
                        }
                    }
                } else if (livePlayState == 1) {
                    //正在直播状态

                    long surplusTime = StudyRecordHelper.toTimestamp(mPlayCodeInfoEntity.getEntity().getMaterial().getLiveEndTime()) -
                            StudyRecordHelper.getTimestamp();


                    String playType = mPlayCodeInfoEntity.getEntity().getMaterial().getPlayType();
                    // A "96K" play type enters the DWLive room and needs a student code. Any other
                    // play type opens the RoomManager room with the tliveParams values.
                    if ("96K".equals(playType)) {
                        //96k直播间
                        if (TextUtils.isEmpty(liveStudentCode)) {
                            showShortToast("暂无可播放内容");
                            // Here the return leaves onPlayCodeSuccess itself, so no room is
                            // entered.
                            return;
                        }
                        String live_userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        String groupId = mPlayCodeInfoEntity.getEntity().getMaterial().getRoomId();//直播间id
                        String viewerToken = mPlayCodeInfoEntity.getEntity().getMaterial().getStudentCode();//用户的验证
                        String userId = mPlayCodeInfoEntity.getEntity().getLiveUserId();//用户的id

                        enterLiveRoom(groupId,
                                viewerToken,
                                TextUtils.isEmpty(live_userName) ? "Android用户" : live_userName,
                                userId, surplusTime);
                    } else {
                        String roomId = mPlayCodeInfoEntity.getEntity().getTliveParams().getRoomId();
                        String userId = mPlayCodeInfoEntity.getEntity().getTliveParams().getUserId();
                        String expiresIn = mPlayCodeInfoEntity.getEntity().getTliveParams().getExpiresIn();
                        String safeKey = mPlayCodeInfoEntity.getEntity().getTliveParams().getSafeKey();
                        String timeStamp = mPlayCodeInfoEntity.getEntity().getTliveParams().getTimeStamp();
                        open3TRoom(roomId, userId, expiresIn, safeKey, timeStamp, surplusTime);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent event) {
        switch (event.getStatus()) {
            case 1://开始回放
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveBackRoomWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId,
                        courseId, catalogId, "LIVE", 1L, materialId, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(courseId,
                        courseId, catalogId, "LIVE", 1L, StudyRecordHelper.FINISH_NO, 1L);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2://继续回放
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3://暂停
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4://停止
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");

                // A stop saves a record only after 30 or more seconds, and closes the helper's
                // item only when more than 0 were counted; `times` is then reset for the next
                // session.
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                            String.valueOf(times), "LIVE", "2",
                            String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }

                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                }
                times = 0;
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A finished live room stops the counters, saves a
        // record when `times` is 30 or more, and always marks the helper's item as finished and
        // posts it, even when `times` is 0.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");

            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", "2",
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");


            // From a replay screen, the extra "time" is used when an Intent came back. Without
            // one, the helper's item is saved as unfinished and posted.
            int webTime = 0;
            if (data != null) {
                webTime = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            // The returned time wins when it is 30 or more; otherwise `times` is used. A return of
            // 40 with `times` 12 saves 12 watched seconds at position 40, using play type "1".
            if (webTime >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", "1",
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(webTime));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                        String.valueOf(times), "LIVE", "1",
                        String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so no runnable runs after the screen is gone.
        // Then the helper's listeners and its update engine are stopped.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }
    //-----------------------学习记录end---------------------

    /**
     * 直播
     */
    private void enterLiveRoom(final String roomId, String viewerToken, String username, String userId, long mLiveEndTime) {
        // The loading view stays until one of the login callbacks shows the content again on the
        // UI thread.
        showLoadingView();
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);                 // 设置直播间Id
        // An empty user id falls back to Address.LIVE_ID; the viewer name is the given name with
        // shopKey added to the end.
        if (TextUtils.isEmpty(userId)) {
            loginInfo.setUserId(Address.LIVE_ID);//userId
        } else {
            loginInfo.setUserId(userId);
        }
        loginInfo.setGroupId(DemoApplication.shopKey);//shopKey
        loginInfo.setViewerName(username + DemoApplication.shopKey);                // 设置用户昵称
        loginInfo.setViewerToken(viewerToken);               // 设置users的token
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "userName：" + DemoApplication.shopKey + username);
        Log.i("wtf", "live_Id：" + Address.LIVE_ID);
        Log.i("wtf", "live_user_Id：" + userId);
        Log.i("wtf", "shopKey：" + DemoApplication.shopKey);
        // The login parameters and listener must be set before startLogin, which reads them.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // A successful login opens LivePlayActivity for LIVE_REQUEST_CODE, then resets and
                // starts the counters and the helper's records. The view change and the engine
                // start go through runOnUiThread.
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                Intent i = new Intent(LiveDetailNewAct.this, LivePlayActivity.class);
                startActivityForResult(i, LIVE_REQUEST_CODE);

                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId,
                        courseId, catalogId, "LIVE", 1L, materialId, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(courseId,
                        courseId, catalogId, "LIVE", 1L, StudyRecordHelper.FINISH_NO, 1L);
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });

            }

            @Override
            public void onException(DWLiveException e) {
                // A failed login removes the loading view and says so; no counters were started.
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "进入直播间失败", Toast.LENGTH_SHORT).show();
                });
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * 直播回放
     */
    private void enterReplayRoom(String userId, String roomId, String liveid, String recordId, String
            username, final String password) {
        // Works like enterLiveRoom, with the record and live ids added. Success opens
        // ReplayPlayActivity with the duration and record id for LIVE_BACK_REQUEST_CODE.
        showLoadingView();
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        if (TextUtils.isEmpty(userId)) {
            loginInfo.setUserId(Address.LIVE_ID);// 设置用户的ccId
        } else {
            loginInfo.setUserId(userId);// 设置用户的ccId
        }

        loginInfo.setGroupId(DemoApplication.shopKey);//shopkey
        loginInfo.setRoomId(roomId);
        loginInfo.setLiveId(liveid);
        loginInfo.setRecordId(recordId);
        loginInfo.setViewerName(username + DemoApplication.shopKey);                // 设置用户昵称
        loginInfo.setViewerToken(password);               // 设置users的token
        Log.i("wtf", "ccId：" + userId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveid);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + username + DemoApplication.shopKey);

        // Both callbacks wrap their view changes in runOnUiThread; a failed login only shows a
        // toast and starts no counters.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "回放失败", Toast.LENGTH_SHORT).show();
                });
                Log.i("wtf", "登录回放失败：" + e.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> showContentView());
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);

                Bundle bundle = new Bundle();
                bundle.putInt("duration", duration);
                bundle.putString("recordId", recordId);
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
            }


        }, loginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    //3T直播
    private void open3TRoom(final String roomId, String userId, String expiresIn, String safeKey, String timeStamp, long mLiveEndTime) {
        // Asks for storage, camera, audio and phone-state permissions together; accept receives
        // true only when all four are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.READ_PHONE_STATE"
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            RoomManager roomManager = RoomManager.getInstance();
                            // The error interface is set on the shared RoomManager before the
                            // inputs are checked, so it also stays set when a check below returns
                            // early.
                            roomManager.setRoomErrorInterface(new RoomErrorInterface() {
                                //房间异常
                                @Override
                                public void onRoomError(int errorCode) {
                                    Toast.makeText(context, "进入直播间失败-" + errorCode, Toast.LENGTH_SHORT).show();

                                }

                                //退出房间
                                @Override
                                public void onRoomExit(String roomId) {
                                    // Leaving the room stops the counters, saves a record after 30
                                    // or more seconds, and always marks the helper's item as
                                    // finished and posts it.
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");

                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                                                String.valueOf(times), "LIVE", "2",
                                                String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                                        Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                    }

                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                                }

                                //进入房间成功
                                @Override
                                public void onRoomSuccess(String roomId) {
                                    // Entering the room starts the same counting as the DWLive
                                    // live room: `times` reset, both runnables, the interval
                                    // listener, the inserted item and record, and the engine.
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(LIVE_TAG, "liveWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().insertItem(courseId,
                                            courseId, catalogId, "LIVE", 1L, materialId, StudyRecordHelper.FINISH_NO);
                                    StudyRecordHelper.getHelper().insertRecord(courseId,
                                            courseId, catalogId, "LIVE", 1L, StudyRecordHelper.FINISH_NO, 1L);
                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity activity, String title, String content, String url, String imgUrl, String mobileUrl, String ccid) {
                                    // No share window is offered from this room.
                                    return null;
                                }
                            });
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The first check stops when all three values are empty; the second
                            // stops when expiresIn is empty, since parseInt below needs a value.
                            if (TextUtils.isEmpty(expiresIn) && TextUtils.isEmpty(safeKey) && TextUtils.isEmpty(timeStamp)) {
                                Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // expiresIn is parsed to an int here, which is why the check above
                            // refuses an empty value.
                            Intent intent = JoinEducationActivity.createIntent(LiveDetailNewAct.this, userId, safeKey, timeStamp, Integer.parseInt(expiresIn), roomId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 咨询
     */
    public void openAdvisory() {
        // An empty customer address shows a toast. Type "1" opens AdvisoryActivity with it as
        // WEB_URL; any other type dials it as a "tel:" number in a new task.
        if (!TextUtils.isEmpty(webUrl)) {
            if (isPhoneCall.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } else {
            showShortToast("暂时没有咨询");
        }
    }
}
