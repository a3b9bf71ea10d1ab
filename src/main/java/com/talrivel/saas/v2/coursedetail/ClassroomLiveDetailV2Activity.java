/*
 * Shows the detail page for one live small-class course and drives enrolling, entering class,
 * replays and watch-time records from a single detail response. initData and onRestart request the
 * detail; showDataSuccess fills the header, the price bar and the join button, caches status,
 * purchase and seat flags for buy, join and feedback, and builds the tabs once. Joining requests a
 * play code, and onPlayCodeSuccess then routes to a replay player, a 96K room or a 3T room.
 * startCounting and stopCounting share the times counter, two handlers and a StudyRecordHelper
 * listener; the flag counting pairs each start with at most one stop.
 */
package com.talrivel.saas.v2.coursedetail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.cloudclass.demo.util.LiveResultEvent;
import com.bokecc.cloudclass.demo.util.ParseMsgUtil;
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
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.LiveCourseDetailContract;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.presenter.LiveCourseDetailPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.GlideUtil;
import com.talrivel.saas.util.NetWorkUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.v2.coursedetail.classroomfragment.ClassroomLiveCatalogV2Fragment;
import com.talrivel.saas.v2.coursedetail.livefragment.LiveIntroductionFragment;
import com.talrivel.saas.widget.BottomDialog;
import com.talrivel.saas.widget.CourseTabLayout;
import com.talrivel.saas.widget.OffLineCoursePop;
import com.talrivel.saas.widget.SlideViewPager;
import com.talrivel.saas.widget.UsualDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上小班课详情(新版)：课程图、最近一次课、讲师助教、剩余名额，标签“详情”“大纲”(“评价”)，
 * 底部咨询、评价和报名。报名前依次检查售罄、停售、名额已满、登录；进教室前检查登录和报名。
 * 直播中的课：96K 的教室地址交给 ParseMsgUtil 进入，其他走 3T 教室(先要权限)；已结束且有回放：
 * 录播视频用本地播放器，其他用网页回放。在教室、看回放期间每秒计时，满 30 秒记一次学习记录。
 */
public class ClassroomLiveDetailV2Activity extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {

    /**
     * Log tag used only by the start and stop messages of watch counting.
     */
    private static final String LIVE_TAG = "classLiveV2Tag";
    /**
     * Request code for both replay players; onActivityResult matches it to end the counting those
     * launches began.
     */
    private static final int LIVE_BACK_REQUEST_CODE = 200;

    /**
     * Set by getPresenter and used directly for the detail and play-code requests.
     */
    public LiveCourseDetailPresenter presenter;
    /**
     * Read from the "courseId" intent extra and 0 when the extra is absent; it also fills the pack
     * course id of records and replay bundles.
     */
    public int courseId;
    /** 评价、学习记录用的章节；0 表示还没有 */
    public int catalogId = 0;

    private ImageView classLiveImage;
    private TextView classLiveName;
    private TextView classLiveLesson;
    private TextView classLiveTime;
    private TextView classLiveTeacher;
    private TextView classLiveAssistant;
    private TextView classLiveSeats;
    private TextView tvJoinBtn;
    private TextView classLiveConsult;
    private TextView classLiveFeedback;
    private View classLiveBuy;
    private TextView classLivePrice;
    private TextView classLiveBuyText;
    private CourseTabLayout tabLayout;
    private SlideViewPager viewPager;
    private AppBarLayout appBarLayout;
    private LiveIntroductionFragment introductionFragment;

    /**
     * Becomes true on the first detail response, so later refreshes from onRestart leave the tabs
     * and fragments as they are.
     */
    private boolean isInit;
    /**
     * False when the response has no buy status, and turned true by a free order or by a 1104
     * message without waiting for a refresh.
     */
    private boolean isBuy;
    /**
     * Recomputed on each detail response from the available stock; buy() reads it after the
     * sold-out and stopped checks.
     */
    private boolean isFull;
    /** 2、3 下架，4 售罄，5 停售 */
    private int status;
    /**
     * Zero makes applyCourse place a free order instead of opening the order page.
     */
    private double realPrice;
    /**
     * Id of the latest lesson as text, or empty when the detail has no lesson; join() reads empty
     * as "no live".
     */
    private String liveCatalogId = "";
    /**
     * A web address or a phone number, depending on isPhoneCall.
     */
    private String webUrl;
    private String isPhoneCall;
    private String lessonStartTime;
    private String lessonEndTime;
    /**
     * Stays null until the first detail response, so share() does nothing before the data arrives.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    //-----学习记录-----
    private int materialId;
    /**
     * Play-record duration from the play-code response, passed only to the local replay player.
     */
    private int duration;
    /**
     * Seconds counted since the last startCounting, raised by timeRunnable and set back to 0 by
     * both start and stop.
     */
    private int times;
    /** 正在计一次观看 */
    private boolean counting;
    /**
     * Both handlers are created with the activity on the main thread, so their runnables run there
     * and need no locking on times.
     */
    private final Handler timeHandler = new Handler();
    /**
     * Reposts itself every 1000 ms, so times advances by about one per second until its callbacks
     * are removed.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            timeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Kept apart from timeHandler so the periodic save can be cancelled without touching the
     * seconds counter.
     */
    private final Handler sendHandler = new Handler();
    /**
     * Used as a postDelayed delay, so the constant is read as milliseconds.
     */
    private final int sendInterval = Address.INTERVAL_SEND_RECORD;
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // Saves a record flow with the seconds counted so far; it repeats every interval and
            // never clears times, so successive saves carry growing totals.
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                    String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };
    /**
     * Registered with StudyRecordHelper only while a viewing is counted, so the helper's periodic
     * update writes the current seconds as unfinished.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_NO);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_detail_v2;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.classLiveContent);
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // The presenter is made here and also kept in the field, because initData, onRestart and
        // join call it by that name.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unRegisterSomething() {
        // Mirrors the guarded registration, so only a registered subscriber is removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        classLiveImage = findViewById(R.id.classLiveImage);
        classLiveName = findViewById(R.id.classLiveName);
        classLiveLesson = findViewById(R.id.classLiveLesson);
        classLiveTime = findViewById(R.id.classLiveTime);
        classLiveTeacher = findViewById(R.id.classLiveTeacher);
        classLiveAssistant = findViewById(R.id.classLiveAssistant);
        classLiveSeats = findViewById(R.id.classLiveSeats);
        tvJoinBtn = findViewById(R.id.tv_joinBtn);
        classLiveConsult = findViewById(R.id.classLiveConsult);
        classLiveFeedback = findViewById(R.id.classLiveFeedback);
        classLiveBuy = findViewById(R.id.classLiveBuy);
        classLivePrice = findViewById(R.id.classLivePrice);
        classLiveBuyText = findViewById(R.id.classLiveBuyText);
        tabLayout = findViewById(R.id.classLiveTab);
        viewPager = findViewById(R.id.classLivePager);
        appBarLayout = findViewById(R.id.classLiveAppBar);
        findViewById(R.id.classLiveBack).setOnClickListener(v -> finish());
        findViewById(R.id.classLiveShare).setOnClickListener(v -> share());
        classLiveConsult.setOnClickListener(v -> openAdvisory());
        classLiveFeedback.setOnClickListener(v -> feedback());
        classLiveBuy.setOnClickListener(v -> buy());
        tvJoinBtn.setOnClickListener(v -> join());
    }

    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        // The detail request below runs only after attachView has given the presenter this view.
        checkContractStatus(String.valueOf(courseId));
        presenter.attachView(this, this);
        // The stored user id goes along with the course id; the result comes back in
        // showDataSuccess or showDataError.
        presenter.getClassroomLiveDetail(PreferencesUtils.getLong(context, Constant.USERIDKEY), courseId);
        RecordStudyTools.getInstance().savePageCount("3");
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从登录、下单等页面回来时刷新报名状态和名额
        presenter.getClassroomLiveDetail(PreferencesUtils.getLong(context, Constant.USERIDKEY), courseId);
    }

    public void login() {
        startActivity(new Intent(this, LoginActivity.class).putExtras(bundleHere));
    }

    /** 进教室：先登录，再报名 */
    private void join() {
        // The default user id means nobody is signed in, so the login page opens with this page's
        // bundle.
        if (localUserId == Constant.USERDEFAULTID) {
            login();
            return;
        }
        if (!isBuy) {
            showShortToast("请先报名购买");
            return;
        }
        // Empty means the last detail had no lesson, so there is no play code to ask for.
        if (TextUtils.isEmpty(liveCatalogId)) {
            showShortToast("暂无直播");
            return;
        }
        // catalogId becomes the chosen lesson before the request, so feedback and the watch
        // records refer to it; liveCatalogId always comes from String.valueOf of an int, so
        // parsing it succeeds.
        catalogId = Integer.parseInt(liveCatalogId);
        presenter.getVideoPlayCode(courseId + "", liveCatalogId, courseId + "", "0");
    }

    /** 报名：售罄、停售、名额已满先提示，再检查登录 */
    private void buy() {
        // Sold out and stopped come first, so a sold-out course with no seats shows the sold-out
        // message and not the full one.
        if (status == 4) {
            ToastUtil.show("课程已售罄", Toast.LENGTH_SHORT);
            return;
        } else if (status == 5) {
            ToastUtil.show("课程已停售", Toast.LENGTH_SHORT);
            return;
        } else if (isFull) {
            ToastUtil.show("名额已满，请关注其它", Toast.LENGTH_SHORT);
            return;
        }
        // This check reads the stored user id (below 1 means not signed in), unlike join and
        // feedback, which compare localUserId with the default id.
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
            startActivity(intent);
            return;
        }
        applyCourse();
    }

    /** 0 元直接免费报名，其他去下单 */
    public void applyCourse() {
        // For course 57 the data is 57, the order-course constant and 1 joined by hyphens.
        String shopData = courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
        // An exact compare on the double, so only a price of exactly 0 takes the free path;
        // showBuyFeeResult reports the outcome.
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", shopData, "APP");
        } else {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                    .putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                    .putData(Constant.COURSE_NUM, 0)
                    .putData(Constant.USE_NUM, 0)
                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                    .end());
        }
    }

    /** 评价：要选了章节、已报名、已登录 */
    public void feedback() {
        // catalogId is set by the detail response or by join, so it stays 0 only while no lesson
        // has been seen.
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        }
        if (!isBuy) {
            showShortToast("请购买后再评价！");
            return;
        }
        if (localUserId == Constant.USERDEFAULTID) {
            login();
            return;
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    /** 分享到微信、QQ；“邀请卡”打开课程海报页 */
    public void share() {
        if (courseDetailToOtherMessage == null) {
            return;
        }
        BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
        bottomDialog.setOnShareClickListener(() -> {
            // time stays empty when either lesson time is missing, and the poster is then built
            // without a time.
            String time = "";
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] start = lessonStartTime.split(" ");
                String[] end = lessonEndTime.split(" ");
                // The date part of the start is kept and both clock parts are cut to HH:mm, so
                // start "… 19:00:00" and end "… 20:30:00" give "<date> 19:00-20:30".
                time = start[0] + " " + start[1].substring(0, 5) + "-" + end[1].substring(0, 5);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 8);
            bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
            bundle.putString("title", courseDetailToOtherMessage.courseName);
            bundle.putString("info", courseDetailToOtherMessage.courseDes);
            bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
            bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseDetailToOtherMessage.courseImageUrl,
                    "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, time));
            startActivity(new Intent(this, H5Activity.class).putExtras(bundle));
        });
        bottomDialog.show(this, BottomDialog.INVITE_CARD);
    }

    /** 咨询：类型 "1" 打开网址，其他拨打电话 */
    public void openAdvisory() {
        // The same empty check covers both kinds of contact, web page and phone.
        if (TextUtils.isEmpty(webUrl)) {
            showShortToast("暂时没有咨询");
            return;
        }
        if ("1".equals(isPhoneCall)) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", webUrl);
            startActivity(AdvisoryActivity.class, bundle);
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call, so
            // no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity entity) {
        LiveCourseDetailEntity.EntityBean course = entity.getEntity();
        status = course.getStatus();
        // A missing buy status counts as not bought.
        isBuy = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isBuy();
        // An off-sale course blocks only buyers who have not enrolled; the popup cannot be closed
        // with back, and its finish button closes the page.
        if ((status == 2 || status == 3) && !isBuy) {
            OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
            offLineCoursePop.setBackPressEnable(false);
            offLineCoursePop.showPopupWindow();
            offLineCoursePop.setOnFinishClickListener(this::finish);
        }
        // setFragment runs before the lesson below is read, so the catalogId it hands to the
        // fragments is the value from before this response, which on the first load is 0.
        setFragment(entity);

        GlideUtil.loadImage(this, course.getImageMap() == null || course.getImageMap().getMobileUrlMap() == null
                ? null : course.getImageMap().getMobileUrlMap().getLarge(), classLiveImage);
        classLiveName.setText(course.getCourseName());
        realPrice = course.getRealPrice();
        // A price of 99.0 shows as "¥99.0", since the double is joined as text.
        classLivePrice.setText(realPrice > 0 ? "¥" + realPrice : "免费");
        classLiveBuyText.setVisibility(View.VISIBLE);
        // Cleared first so a refresh that finds free seats again makes the course buyable.
        isFull = false;
        // Missing stock counts as 0 seats and so as full.
        int seats = TextUtils.isEmpty(course.getAvailableStock()) ? 0 : Integer.parseInt(course.getAvailableStock());
        if (status == 4) {
            classLivePrice.setText("课程已售罄");
            classLiveBuyText.setVisibility(View.GONE);
        } else if (status == 5) {
            classLivePrice.setText("课程已停售");
            classLiveBuyText.setVisibility(View.GONE);
        } else if (seats <= 0) {
            classLivePrice.setText("名额已满");
            classLiveBuyText.setVisibility(View.GONE);
            isFull = true;
        }
        // The seat line reflects the stock alone, so a sold-out course with seats left still shows
        // how many remain.
        classLiveSeats.setText(seats > 0 ? "剩余" + seats + "个名额" : "名额已满");

        LiveCourseDetailEntity.EntityBean.LiveCourseCatalogBean lesson = course.getLiveCourseCatalog();
        LiveCourseDetailEntity.EntityBean.LiveCourseCatalogBean.MaterialBean material = lesson == null ? null : lesson.getMaterial();
        classLiveTeacher.setText(material != null && material.getTeacher() != null
                ? "最近授课：" + material.getTeacher().getTeacherName() : "最近授课：暂无");
        classLiveAssistant.setText(material != null && material.getAssistant() != null && !material.getAssistant().isEmpty()
                ? "最近助教：" + material.getAssistant().get(0).getTeacherName() : "最近助教：暂无");
        if (lesson != null) {
            // Both the text id used by join and the int id used by feedback and records are set
            // from the same lesson.
            liveCatalogId = String.valueOf(lesson.getId());
            catalogId = lesson.getId();
            lessonStartTime = lesson.getLessonStartTime();
            lessonEndTime = lesson.getLessonEndTime();
            classLiveLesson.setText(lesson.getCatalogName());
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] start = lessonStartTime.split(" ");
                String[] end = lessonEndTime.split(" ");
                // Splitting the date on "-" yields year, month and day, so a lesson from 19:00:00
                // to 20:30:00 shows as month, 月, day, 日, then "19:00-20:30".
                String[] day = start[0].split("-");
                classLiveTime.setText(day[1] + "月" + day[2] + "日  " + start[1].substring(0, 5) + "-" + end[1].substring(0, 5));
            }
            // Only the label and colours change; joining still goes through the play-code request
            // whatever the button shows.
            joinButton(lesson.getLivePlayState(), lesson.getReplay());
        } else {
            liveCatalogId = "";
            classLiveLesson.setText("暂无直播");
            classLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(getResources().getColor(R.color.white));
        }

        // webUrl and isPhoneCall are replaced on every response, so openAdvisory follows the
        // latest contact settings.
        webUrl = entity.getCustomerUrl();
        isPhoneCall = entity.getCustomerType();
        // Must come after setFragment, which sets feedbackShown from the shop switches.
        showBought();
        // A new share message is built on each response, so sharing uses the latest name, summary
        // and image.
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = entity.getShareUrl();
        courseDetailToOtherMessage.courseName = course.getCourseName();
        if (!TextUtils.isEmpty(course.getSummary())) {
            // The summary is HTML; Html.fromHtml removes the markup and String.valueOf turns the
            // result into plain share text.
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(course.getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = course.getImageMap() == null || course.getImageMap().getMobileUrlMap() == null
                ? null : course.getImageMap().getMobileUrlMap().getLarge();
    }

    /** 按直播状态：1 直播中，2 未开始，3 已结束(有回放时看回放)，4 可提前进入 */
    private void joinButton(int livePlayState, int replay) {
        switch (livePlayState) {
            case 1:
                tvJoinBtn.setText("正在直播");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn);
                tvJoinBtn.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tvJoinBtn.setText("未开始");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:
                tvJoinBtn.setText(replay == 1 ? "看回放" : "已结束");
                tvJoinBtn.setBackgroundResource(replay == 1 ? R.drawable.main_new_topin_btn_gray : R.drawable.live_over);
                tvJoinBtn.setTextColor(getResources().getColor(replay == 1 ? R.color.col_A9ABAE : R.color.white));
                break;
            case 4:
                tvJoinBtn.setText("提前进入");
                tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                tvJoinBtn.setTextColor(getResources().getColor(R.color.main_color));
                break;
            default:
                break;
        }
    }

    /** 已报名：隐藏报名按钮，显示评价 */
    private void showBought() {
        // Feedback appears only when the user has bought and the shop switch allows comments.
        classLiveBuy.setVisibility(isBuy ? View.GONE : View.VISIBLE);
        classLiveFeedback.setVisibility(isBuy && feedbackShown ? View.VISIBLE : View.GONE);
    }

    /**
     * True until the first detail response switches it by the comment setting.
     */
    private boolean feedbackShown = true;

    /** 标签和页面只在第一次拿到详情时生成 */
    private void setFragment(LiveCourseDetailEntity entity) {
        if (isInit) {
            return;
        }
        isInit = true;
        // A missing switch object turns both comments and consulting off.
        boolean comment = entity.getShopDataSwitch() != null && entity.getShopDataSwitch().getCourseEval();
        boolean consult = entity.getShopDataSwitch() != null && entity.getShopDataSwitch().getCourseCons();
        feedbackShown = comment;
        classLiveConsult.setVisibility(consult ? View.VISIBLE : View.GONE);
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        // The fragments get one shared bundle, including the whole detail entity, built only on
        // the first load.
        bundle.putInt(Constant.CATALOG_ID, catalogId);
        bundle.putBoolean("isLive", true);
        bundle.putBoolean("comment", comment);
        bundle.putBoolean("interactive", false);
        bundle.putString("from", "ClassroomLiveDetailV2Activity");
        bundle.putSerializable("liveDetail", entity);

        introductionFragment = new LiveIntroductionFragment();
        introductionFragment.setArguments(bundle);
        ClassroomLiveCatalogV2Fragment catalogFragment = new ClassroomLiveCatalogV2Fragment();
        catalogFragment.setArguments(bundle);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introductionFragment);
        fragments.add(catalogFragment);
        // A limit of the page count keeps both pages attached, so introductionFragment's list
        // stays available to the tab handler.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        List<String> titles = new ArrayList<>();
        titles.add("详情");
        titles.add("大纲");
        if (comment) {
            titles.add("评价");
        }
        // The comment tab is only a title; no third fragment exists, and its click scrolls the
        // detail page.
        tabLayout.setTabTitle(titles.toArray(new String[0]));
        tabLayout.setOnTabClickListener(position -> {
            // 第 1 个标签是大纲页；其他标签都在详情页，滚到对应的段(介绍 0，评价 1)
            if (position == 1) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
                // The list can still be null before the detail page has made its view, in which
                // case only the page switch happens.
                if (introductionFragment.courseDetailListView != null) {
                    introductionFragment.courseDetailListView.stopScroll();
                    ((LinearLayoutManager) introductionFragment.courseDetailListView.getLayoutManager())
                            .scrollToPositionWithOffset(position == 0 ? 0 : position - 1, 0);
                }
            }
            // Collapsing the header gives the chosen page or section the full screen.
            appBarLayout.setExpanded(false);
        });
    }

    @Override
    public void showDataError(String message) {
        // The logout text marks an ended session and gets a dialog; any other error is only shown
        // as a toast.
        if (getResources().getString(R.string.logout).equals(message)) {
            showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        // Set locally without a new detail request, so the seat count stays as it was until the
        // next refresh.
        isBuy = true;
        showBought();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        // 在其他页面付款成功
        if (message.what == 1104) {
            // Any other message code is ignored.
            isBuy = true;
            showBought();
        }
    }

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {
        // materialId and duration are stored before the state check, so play() and the counters
        // read them from this response.
        int livePlayState = entity.getEntity().getLivePlayState();
        if (entity.getEntity().getMaterial() != null) {
            materialId = entity.getEntity().getMaterial().getId();
        }
        if (entity.getEntity().getCoursePlayRecord() != null) {
            duration = entity.getEntity().getCoursePlayRecord().getDuration();
        }
        // States 2 and 4 mean not started yet; any state other than 1 or 3 has nothing to play.
        if (livePlayState != 1 && livePlayState != 3) {
            showShortToast(livePlayState == 2 || livePlayState == 4 ? "直播还未开始" : "暂无可播放内容");
            return;
        }
        // Only a mobile connection with the Wi-Fi-only setting on asks first; cancel does nothing
        // and continue calls play.
        if (NetWorkUtils.isMobileByType(this) && PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
            UsualDialog usualDialog = new UsualDialog();
            usualDialog.setMessage("您正在使用移动网络，是否继续观看？");
            usualDialog.setOnNegativeClickListener("取消", () -> {
            });
            usualDialog.setPositiveColor(R.color.main_color);
            usualDialog.setOnPositiveClickListener("继续观看", () -> play(entity));
            usualDialog.show(getSupportFragmentManager(), "UsualDialog");
        } else {
            play(entity);
        }
    }

    /** 已结束有回放：看回放；直播中：进教室 */
    private void play(PlayCodeInfoEntity entity) {
        PlayCodeInfoEntity.EntityBean info = entity.getEntity();
        // State 3 is replay; every other state reaching here is 1 and goes to a classroom.
        if (info.getLivePlayState() == 3) {
            if (info.getReplay() != 1) {
                showShortToast("暂无回放");
                return;
            }
            // VIDEO material plays from its back code in the local player; other material needs a
            // web player address from the response.
            if ("VIDEO".equals(info.getMaterialTypeKey())) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.COURSE_NAME, info.getCatalogName());
                bundle.putString(Constant.DOWNLOAD_VIDEOCODE, info.getBackCode());
                bundle.putBoolean("isLiveBack", true);
                bundle.putInt("duration", duration);
                bundle.putInt("materialId", materialId);
                bundle.putInt("packCourseId", courseId);
                bundle.putInt("courseId", courseId);
                bundle.putInt("catalogId", info.getId());
                // Counting starts right after launch, and the result for LIVE_BACK_REQUEST_CODE
                // ends it.
                startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                startCounting();
            } else if (!TextUtils.isEmpty(entity.getPlayer())) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", entity.getPlayer());
                bundle.putString("title", "在线回放");
                bundle.putInt("materialId", materialId);
                bundle.putInt("packCourseId", courseId);
                bundle.putInt("courseId", courseId);
                bundle.putInt("catalogId", info.getId());
                startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                startCounting();
            } else {
                showShortToast("回放失败");
            }
            return;
        }
        // A room can be entered only with 96K material that has a student code or with 3T
        // parameters; otherwise nothing is played.
        PlayCodeInfoEntity.EntityBean.MaterialBean material = info.getMaterial();
        if (material != null && "96K".equals(material.getPlayType())) {
            if (TextUtils.isEmpty(material.getStudentCode())) {
                showShortToast("暂无可播放内容");
                return;
            }
            String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
            // Nothing here starts counting; the loading view shows until the callback reports
            // success or failure, and the failure text is shown as a toast.
            ParseMsgUtil.parseUrl(this, entity.getLoginPlayer(), material.getStudentCode(),
                    TextUtils.isEmpty(userName) ? "Android用户" : userName, new ParseMsgUtil.ParseCallBack() {
                        @Override
                        public void onStart() {
                            showLoadingView();
                        }

                        @Override
                        public void onSuccess() {
                            showContentView();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            showContentView();
                            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (info.getTliveParams() != null) {
            PlayCodeInfoEntity.EntityBean.TliveParamsBean params = info.getTliveParams();
            // The fields are passed in order to open3TRoom, which checks them only after
            // permissions are granted.
            open3TRoom(params.getRoomId(), params.getUserId(), params.getExpiresIn(), params.getSafeKey(), params.getTimeStamp());
        } else {
            showShortToast("暂无可播放内容");
        }
    }

    /** 3T 教室：要存储、摄像头、麦克风、电话权限 */
    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String timeStamp) {
        // The request emits a single result, true only when all four permissions are granted.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The room callbacks are set before the checks below, and their success and
                    // exit events start and stop counting for the 3T room.
                    RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                        @Override
                        public void onRoomError(int errorCode) {
                            Toast.makeText(context, "进入直播间失败-" + errorCode, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRoomExit(String data) {
                            stopCounting(2);
                        }

                        @Override
                        public void onRoomSuccess(String data) {
                            startCounting();
                        }

                        @Override
                        public android.widget.PopupWindow showShareWindow(android.app.Activity activity, String shareActiveUrl, String shareImgUrl,
                                                                          String shareTitle, String shareInfo, String shareParams, String shareId) {
                            // Returning null supplies no share window for the room.
                            return null;
                        }
                    });
                    // Room id, user id, expiry, key and timestamp are each required before the
                    // room opens.
                    if (TextUtils.isEmpty(roomId)) {
                        Toast.makeText(context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(userId)) {
                        Toast.makeText(context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(expiresIn) || TextUtils.isEmpty(safeKey) || TextUtils.isEmpty(timeStamp)) {
                        Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The expiry arrives as text and is parsed to an int for the room intent.
                    startActivity(JoinEducationActivity.createIntent(this, userId, safeKey, timeStamp, Integer.parseInt(expiresIn), roomId));
                });
    }

    /** 开始一次观看：计时清零，每秒加一，定时保存，并记学习记录 */
    private void startCounting() {
        // The flag is set first so the next stopCounting has a viewing to close.
        counting = true;
        times = 0;
        // Removing pending callbacks first means a second start, such as the room success and a
        // start event, keeps one ticker and one saver instead of two.
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        timeHandler.postDelayed(timeRunnable, 1000);
        sendHandler.postDelayed(sendRunnable, sendInterval);
        Log.i(LIVE_TAG, "liveWatch start");
        // Removing before adding keeps a repeated start from registering the listener twice.
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
        // Both entries begin unfinished with catalogId and materialId as they are now; the update
        // engine then keeps them current through intervalListener.
        StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
        StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);
        StudyRecordHelper.getHelper().startUpdateEngine();
    }

    /** 结束一次观看：满 30 秒才记观看流水；学习记录以 finish 结束并提交 */
    private void stopCounting(int finish) {
        // The 3T exit and the stop event pass the seconds counted here as the position.
        stopCounting(finish, times);
    }

    private void stopCounting(int finish, int position) {
        // A stop without a matching start returns at once, so a room exit and a stop event for the
        // same viewing close it only once.
        if (!counting) {
            return;
        }
        counting = false;
        timeHandler.removeCallbacks(timeRunnable);
        sendHandler.removeCallbacks(sendRunnable);
        Log.i(LIVE_TAG, "liveWatch stop_" + times + "s");
        // A record flow is saved only when either count reaches 30; times 12 with a reported 45
        // saves with 45 as the last value, while times 12 and position 0 save nothing.
        if (position >= 30 || times >= 30) {
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId),
                    String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId),
                    String.valueOf(position >= 30 ? position : times));
        }
        // The helper entries are closed with the finish code and posted even when the flow record
        // above was skipped.
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        StudyRecordHelper.getHelper().updateItem(times, finish);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, finish);
        StudyRecordHelper.getHelper().postRecord("LIVE", true);
        // Cleared last, after every record above has read it.
        times = 0;
    }

    /** 小班课教室开始、结束上课 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent liveResultEvent) {
        // Each event either starts a new viewing or closes the open one; a stop with nothing open
        // does nothing.
        if (liveResultEvent.isStart()) {
            startCounting();
        } else {
            stopCounting(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the counters as they are.
        if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            // 网页回放交回它自己记的秒数
            stopCounting(2, data == null ? 0 : data.getIntExtra("time", 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops both runnables from reposting after the page
        // closes.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        // The listener and the update engine belong to the shared helper, so they are cleared here
        // and do not outlive the page.
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }
}
