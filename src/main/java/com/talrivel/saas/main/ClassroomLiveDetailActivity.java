/*
 * Shows one live course's detail page and drives everything a student does from it. initData reads
 * courseId from the intent and asks the presenter for the course. showDataSuccess then fills the
 * header, price bar and tabs, and stores the shared state (status, isBuy, catalogId,
 * liveCatalogId, realPrice, share data) that the click handlers read. Joining asks the presenter
 * for a play code, and onPlayCodeSuccess opens a replay player or a live room. While watching, two
 * Handler loops count seconds in times and report progress through RecordStudyTools and
 * StudyRecordHelper until a stop event, a returned result or onDestroy ends them.
 */
package com.talrivel.saas.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.cloudclass.demo.util.LiveResultEvent;
import com.bokecc.cloudclass.demo.util.ParseMsgUtil;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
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
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.LiveCourseDetailContract;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.presenter.LiveCourseDetailPresenter;
import com.talrivel.saas.util.AppBarStateChangeListener;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NetWorkUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.util.ToastUtil;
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
 * View side of LiveCourseDetailContract: the presenter answers through showDataSuccess,
 * showDataError, showBuyFeeResult and onPlayCodeSuccess, and EventBus delivers the Message and
 * LiveResultEvent subscriptions below on the main thread.
 */
public class ClassroomLiveDetailActivity extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {

    /**
     * ButterKnife fills these view fields from the layout ids, so code that reads them must run
     * after binding.
     */
    @BindView(R.id.classroom_appBarLayout)
    AppBarLayout classroomAppBarLayout;
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_buy_count)
    TextView tvBuyCount;
    @BindView(R.id.tv_student_count)
    TextView tvStudentCount;
    /**
     * Collapsed-toolbar title: initView shows it only while the app bar is fully collapsed.
     */
    @BindView(R.id.title_name)
    TextView titleCourseName;
    @BindView(R.id.live_detail_tablayout)
    SlidingTabLayout courseDetailTablayout;
    @BindView(R.id.live_detail_viewpager)
    ViewPager courseDetailViewpager;
    @BindView(R.id.back)
    Toolbar back;
    /**
     * Join button; showDataSuccess sets its label and colours from the catalog's livePlayState.
     */
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;

    /**
     * Bar shown to buyers; showDataSuccess, updateList and showBuyFeeResult keep exactly one of
     * this and classUnbuyLayout visible, chosen by isBuy.
     */
    @BindView(R.id.class_buy_layout)
    RadioGroup classBuyLayout;
    @BindView(R.id.class_RMB_tv)
    TextView classRMBTv;
    @BindView(R.id.class_price_tv)
    TextView classPriceTv;
    @BindView(R.id.class_buy_now_tv)
    TextView classBuyNowTv;
    @BindView(R.id.class_unbuy_layout)
    LinearLayout classUnbuyLayout;
    @BindView(R.id.class_unbuy_consult)
    TextView classUnbuyConsult;
    @BindView(R.id.title)
    TextView titleHead;
    /**
     * Course status from the last load: 4 and 5 block buying with the sold-out and stopped
     * messages, and 2 or 3 for a non-buyer opens the offline popup.
     */
    private int status;
    /**
     * Read from the intent extra "courseId"; it stays 0 when the extra is missing.
     */
    public int courseId;

    private ClassroomLiveDetailFragment descFrg;
    /**
     * Tab titles and fmList fragments are paired by index; both hold two entries, or three when
     * course evaluation is enabled.
     */
    private List titleNameList;
    private List fmList;
    private ClassroomLiveCatalogFragment catalogFrg;
    private ClassroomLiveInteractiveFragment liveInteractiveFragment;
    private ClassroomLiveFeedbackFragment feedbackFrg;
    /**
     * Customer contact from the entity: openAdvisory opens it as a web page when isPhoneCall is
     * "1" and dials it as a phone number otherwise.
     */
    private String webUrl;
    private String isPhoneCall;

    /**
     * Hidden by initTablayout when consulting is switched off; feedback below is hidden when
     * evaluation is off.
     */
    @BindView(R.id.class_buy_consult)
    RadioButton consult;
    @BindView(R.id.class_feedback)
    RadioButton feedback;
    /**
     * sharePic
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate; initView pushes the toolbar down by the status bar height so
        // it is not drawn under the transparent bar.
        setStatusBarFullTransparent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login done in another screen is seen by the join and
        // feedback checks against USERDEFAULTID.
        localUserId = PreferencesUtils.getLong(ClassroomLiveDetailActivity.this, Constant.USERIDKEY);

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_detail_layout;
    }

    public void login() {
        // Opens the login screen with the activity's bundleHere extras.
        startActivity(LoginActivity.class,bundleHere);
    }


    @OnClick({R.id.back, R.id.class_buy_share, R.id.class_feedback, R.id.class_buy_consult, R.id.class_unbuy_consult, R.id.class_go_buy_layout, R.id.tv_joinBtn})
    public void onViewClicked(View view) {
        // The buy case checks in this order: sold out (status 4), stopped (status 5), isFull, then
        // login. A logged-out user therefore still sees the sold-out and full messages before
        // being sent to login with TO_LOGIN_TYPE 2.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.class_unbuy_consult:
            case R.id.class_buy_consult:
                openAdvisory();
                break;
            case R.id.class_buy_share:
                share();
                break;
            case R.id.class_feedback:
                feedback();
                break;
            case R.id.class_go_buy_layout:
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
                if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1) {
                    Intent intent = new Intent(ClassroomLiveDetailActivity.this, LoginActivity.class);
                    intent.putExtra(Constant.TO_LOGIN_TYPE, 2);
                    startActivity(intent);
                    return;
                }
                applyCourse();
                break;
            case R.id.tv_joinBtn:
                // Joining needs a logged-in user and a bought course. The play code request passes
                // courseId twice, liveCatalogId (still "" until a catalog has loaded) and "0"; the
                // answer arrives in onPlayCodeSuccess.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class,bundleHere);
                    return;
                }
                if (isBuy) {
                    presenter.getVideoPlayCode(courseId + "", liveCatalogId, courseId + "", "0");
                } else {
                    showShortToast("请先报名购买");
                }
                break;
        }
    }

    public void applyCourse() {
        // Order key in the form id-type-count; for courseId 42 it is "42-" + ORDER_COURSE + "-1".
        StringBuilder builder = new StringBuilder();
        builder.append(courseId).append("-").append(Constant.ORDER_COURSE).append("-").append("1");
        // realPrice holds the last loaded price, so a free course (exactly 0) is ordered directly
        // through the presenter and any other price goes to SubmitOrderActivity with counts of 0.
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", builder.toString(), "APP");
        } else {
            startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                    .putData(Constant.COURSE_TYPE_KEY, "VIDEO")
                    .putData(Constant.COURSE_NUM, 0).putData(Constant.USE_NUM, 0)
                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
        }
    }

    /**
     * Evaluation needs a chosen catalog (catalogId is set only when a load carried a live
     * catalog), a bought course and a login, checked in that order. FeedBackActivity then gets the
     * course and catalog ids.
     */
    public void feedback() {
        if (catalogId < 1) {
            showShortToast("请选择章节后再评价！");
            return;
        }
        if (!isBuy) {
            showShortToast("请购买后再评价！");
            return;
        }
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class,bundleHere);
            return;
        }
        Intent intent = new Intent(ClassroomLiveDetailActivity.this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    public void share() {
        String timeLive = "";
        // The poster time joins the start day with the two clock times cut to HH:mm, for example
        // "D 19:30:00" and "D 21:00:00" give "D 19:30-21:00". Each time must contain a space
        // followed by at least five characters.
        if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
            String[] startTimeOne = lessonStartTime.split(" ");
            String[] endTimeOne = lessonEndTime.split(" ");
            String startTime = startTimeOne[1].substring(0, 5);
            String endTime = endTimeOne[1].substring(0, 5);
            timeLive = startTimeOne[0] + " " + startTime + "-" + endTime;
        }
        Bundle bundle = new Bundle();
        // H5Activity reads tag 8 with the share fields, and url points at a poster page built from
        // the course image, the invitation text, the share url and the time string.
        bundle.putInt("tag", 8);
        bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("title", courseDetailToOtherMessage.courseName);
        bundle.putString("info", courseDetailToOtherMessage.courseDes);
        bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
        bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseDetailToOtherMessage.courseImageUrl, "邀请您一起去看直播", courseDetailToOtherMessage.shareUrl, timeLive));
        startActivity(H5Activity.class, bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        int statusBarHeight = getStatusBarHeight();
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) back.getLayoutParams();
        // The status bar is transparent (onCreate), so the toolbar's top margin equals the bar
        // height to keep it below the system icons.
        lp.setMargins(0, statusBarHeight, 0, 0);
        back.setLayoutParams(lp);
        classroomAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The collapsed title is visible only in COLLAPSED; EXPANDED and every
                // intermediate state hide it.
                if (state == State.EXPANDED) {
                    titleCourseName.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    titleCourseName.setVisibility(View.VISIBLE);
                } else {
                    titleCourseName.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        courseId = getIntent().getIntExtra("courseId", 0);
        // The view must be attached before the detail request so the presenter has a target for
        // its callbacks.
        presenter.attachView(this, this);
        if (context != null) {
            // The detail request is sent only when context is set; the stored user id is turned
            // into text and parsed back to an int for the call.
            String userId = String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
            presenter.getClassroomLiveDetail(Integer.parseInt(userId), courseId);
        }
        checkContractStatus(String.valueOf(courseId));
        RecordStudyTools.getInstance().savePageCount("3");
    }

    private void setFragment(LiveCourseDetailEntity entity, boolean isCourseEval, boolean courseInte, boolean courseCons) {
        // isInit makes the tabs be built once, although showDataSuccess runs again after every
        // onRestart reload.
        if (!isInit) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            // setFragment runs before showDataSuccess stores the new catalog id, so this bundle
            // carries the value held before the call (0 on the first load).
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            bundle.putBoolean("isLive", true);
            bundle.putString("from", "ClassroomLiveDetailActivity");
            bundle.putSerializable("liveDetail", entity);
            initTablayout(bundle, isCourseEval, courseInte, courseCons);
        }
        isInit = true;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity entity) {
        // Status 2 or 3 for a non-buyer opens a popup whose finish button closes the page. Any
        // exception from the nested getters here is printed, and filling the page continues.
        try {
            if (entity.getEntity().getStatus() == 2 || entity.getEntity().getStatus() == 3) {
                if (!entity.getEntity().getCourseBuyStatus().isBuy()) {
                    OffLineCoursePop offLineCoursePop = new OffLineCoursePop(this);
                    offLineCoursePop.showPopupWindow();
                    offLineCoursePop.setOnFinishClickListener(() -> {
                        finish();
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setFragment(entity, entity.getShopDataSwitch().getCourseEval(), entity.getShopDataSwitch().getCourseInte(), entity.getShopDataSwitch().getCourseCons());
        status = entity.getEntity().getStatus();
        // The price text is set first and then replaced by a state message in the three branches
        // below.
        classPriceTv.setText(String.valueOf(entity.getEntity().getRealPrice()));
        if (status == 4) {
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("课程已售罄");
        } else if (status == 5) {
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("课程已停售");
        } else if (TextUtils.isEmpty(entity.getEntity().getAvailableStock()) || Integer.parseInt(entity.getEntity().getAvailableStock()) <= 0) {
            classRMBTv.setVisibility(View.GONE);
            classBuyNowTv.setVisibility(View.GONE);
            classPriceTv.setText("名额已满");
            isFull = true;
        }
        titleCourseName.setText(entity.getEntity().getCourseName());
        titleHead.setText(entity.getEntity().getCourseName());
        Glide.with(this).load(entity.getEntity().getImageMap().getMobileUrlMap().getLarge()).into(liveDetailImage);
        // Each step of the catalog, material and teacher chain is null-checked; any missing link
        // shows the "none" text.
        if (entity.getEntity().getLiveCourseCatalog() != null && entity.getEntity().getLiveCourseCatalog().getMaterial() != null && entity.getEntity().getLiveCourseCatalog().getMaterial().getTeacher() != null) {
            tvTeacher.setText("最近授课：" + entity.getEntity().getLiveCourseCatalog().getMaterial().getTeacher().getTeacherName());
        } else {
            tvTeacher.setText("最近授课：暂无");
        }

        // Only the first assistant is shown, and an empty list counts as none.
        if (entity.getEntity().getLiveCourseCatalog() != null
                && entity.getEntity().getLiveCourseCatalog().getMaterial() != null
                && entity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant() != null
                && !entity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().isEmpty()) {
            tvBuyCount.setText("最近助教：" + entity.getEntity().getLiveCourseCatalog().getMaterial().getAssistant().get(0).getTeacherName());
        } else {
            tvBuyCount.setText("最近助教：暂无");
        }

        // For example, a stock of "12" shows as 剩余12个名额 (12 places left).
        if (!TextUtils.isEmpty(entity.getEntity().getAvailableStock()) && Integer.parseInt(entity.getEntity().getAvailableStock()) > 0) {
            tvStudentCount.setText("剩余" + entity.getEntity().getAvailableStock() + "个名额");
        } else {
            tvStudentCount.setText("名额已满");
        }
        if (entity.getEntity().getLiveCourseCatalog() != null) {
            // liveCatalogId is the text form used by the play code request; catalogId is the int
            // used by feedback and study records.
            liveCatalogId = entity.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = entity.getEntity().getLiveCourseCatalog().getId();
            lessonStartTime = entity.getEntity().getLiveCourseCatalog().getLessonStartTime();
            lessonEndTime = entity.getEntity().getLiveCourseCatalog().getLessonEndTime();
            // The label takes month and day from the end time's date, split on "-", and hours and
            // minutes from both times, split on ":", giving "M月D日  HH:mm-HH:mm". Both values need
            // a space between date and time.
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] str = lessonStartTime.split(" ");
                String[] end = lessonEndTime.split(" ");
                String[] liveDay = str[0].split("-");
                String[] endDay = end[0].split("-");
                String[] startLiveTime = str[1].split(":");
                String[] endLiveTime = end[1].split(":");
                String liveTime = endDay[1] + "月" + endDay[2] + "日  " + startLiveTime[0] + ":" + startLiveTime[1] + "-" + endLiveTime[0] + ":" + endLiveTime[1];
                tvLiveTime.setText(liveTime);
            }
            titleName.setText(entity.getEntity().getLiveCourseCatalog().getCatalogName());
            int livePlayState = entity.getEntity().getLiveCourseCatalog().getLivePlayState();
            // States as noted in onPlayCodeSuccess: 1 live, 2 not started, 3 ended. An ended
            // lesson shows the replay label only when replay is 1. Any other value leaves the
            // button as the layout defines it.
            switch (livePlayState) {
                case 1:
                    tvJoinBtn.setText("正在直播");
                    break;
                case 2:
                    tvJoinBtn.setText("未开始");
                    tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
                    break;
                case 3:
                    if (entity.getEntity().getLiveCourseCatalog().getReplay() == 1) {
                        tvJoinBtn.setText("看回放");
                        tvJoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                        tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_A9ABAE));
                    } else {
                        tvJoinBtn.setText("已结束");
                        tvJoinBtn.setBackgroundResource(R.drawable.live_over);
                        tvJoinBtn.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    break;
            }
        } else {
            // Without a live catalog, catalogId and liveCatalogId keep their earlier values (0 and
            // "" on first load), so feedback keeps asking for a chapter.
            titleName.setText("暂无直播");
            tvLiveTime.setText("暂无直播时间");
            tvJoinBtn.setText("暂无直播");
            tvJoinBtn.setBackgroundResource(R.drawable.live_over);
            tvJoinBtn.setTextColor(context.getResources().getColor(R.color.white));
        }
        // isBuy gates joining and feedback and picks which bottom bar is visible.
        isBuy = entity.getEntity().getCourseBuyStatus().isBuy();
        webUrl = entity.getCustomerUrl();
        isPhoneCall = entity.getCustomerType();
        if (isBuy) {
            classBuyLayout.setVisibility(View.VISIBLE);
            classUnbuyLayout.setVisibility(View.GONE);
        } else {
            classBuyLayout.setVisibility(View.GONE);
            classUnbuyLayout.setVisibility(View.VISIBLE);
        }
        realPrice = entity.getEntity().getRealPrice();
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = entity.getShareUrl();
        courseDetailToOtherMessage.courseName = entity.getEntity().getCourseName();
        if (!TextUtils.isEmpty(entity.getEntity().getSummary())) {
            // Html.fromHtml turns the HTML summary into plain text for the share description; an
            // empty summary leaves courseDes unset.
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(entity.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = entity.getEntity().getImageMap().getMobileUrlMap().getLarge();
    }

    private void initTablayout(Bundle bundle, boolean isCourseEval, boolean courseInte, boolean courseCons) {
        // Two tabs are always present, and the comment tab is added only when evaluation is
        // enabled.
        titleNameList = new ArrayList();
        titleNameList.add("详设");
        titleNameList.add("大纲");
        if (isCourseEval) {
            titleNameList.add("评论");
        }
        fmList = new ArrayList();
        descFrg = new ClassroomLiveDetailFragment();
        catalogFrg = new ClassroomLiveCatalogFragment();
        feedbackFrg = new ClassroomLiveFeedbackFragment();
        // All three fragments get the same Bundle instance; feedbackFrg is created even when its
        // tab is not added.
        descFrg.setArguments(bundle);
        catalogFrg.setArguments(bundle);
        feedbackFrg.setArguments(bundle);
        fmList.add(descFrg);
        fmList.add(catalogFrg);
        if (isCourseEval) {
            fmList.add(feedbackFrg);
        }
        CourseDetailViewPagerAdapter adapter = new CourseDetailViewPagerAdapter(getSupportFragmentManager(), fmList, titleNameList);
        // The offscreen limit equals the page count, so every tab fragment stays alive while
        // swiping.
        courseDetailViewpager.setOffscreenPageLimit(fmList.size());
        courseDetailViewpager.setAdapter(adapter);
        courseDetailTablayout.setViewPager(courseDetailViewpager);
        // Switches left on keep the layout's own visibility, except that the non-buyer consult
        // button is made visible when consulting is on.
        if (!isCourseEval) {
            feedback.setVisibility(View.GONE);
        }
        if (!courseCons) {
            consult.setVisibility(View.GONE);
        }
        if (courseCons) {
            classUnbuyConsult.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        int what = message.what;
        if (what == 1104) {
            isBuy = true;
            classBuyLayout.setVisibility(View.VISIBLE);
            classUnbuyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showDataError(String result) {
        // The logout text from the presenter opens the logout dialog; any other error is shown as
        // a toast.
        if (getResources().getString(R.string.logout).equals(result)) {
            showLogoutDialog();
            return;
        }
        showShortToast(result);
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Each call creates a fresh presenter and stores it in the public presenter field that the
        // other methods use.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;

    }

    /**
     * 报名成功
     */
    @Override
    public void showBuyFeeResult() {
        showShortToast("报名成功");
        // Same bar switch as updateList, so later join and feedback checks pass.
        isBuy = true;
        classBuyLayout.setVisibility(View.VISIBLE);
        classUnbuyLayout.setVisibility(View.GONE);
    }

    public LiveCourseDetailPresenter presenter;

    //-----跳转播放------
    private String liveCatalogId = "";

    /**
     * 获取播放码
     **/
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity entity) {
        int livePlayState = entity.getEntity().getLivePlayState();//1 进行中，2 未开始，3 已结束
        String materialTypeKey = entity.getEntity().getMaterialTypeKey();
        int isReplay = entity.getEntity().getReplay();
        // materialId and duration are kept in fields for the study records sent later. duration
        // changes only when a play record is present and keeps its earlier value otherwise.
        materialId = entity.getEntity().getMaterial().getId();
        if (entity.getEntity().getCoursePlayRecord() != null) {
            duration = entity.getEntity().getCoursePlayRecord().getDuration();
        }
        String nick = entity.getEntity().getMaterial().getStudentCode();
        // Only live (1) and ended (3) lessons open anything; a lesson not yet started returns
        // silently.
        if (livePlayState != 1 && livePlayState != 3) {
            return;
        }
        // On mobile data with the Wi-Fi-only preference set, the same branching runs only after
        // the user confirms, and cancel does nothing.
        if (NetWorkUtils.isMobileByType(ClassroomLiveDetailActivity.this) && PreferencesUtils.getBoolean(ClassroomLiveDetailActivity.this, Constant.ONLY_WIFI)) {
            UsualDialog usualDialog = new UsualDialog();
            usualDialog.setMessage("您正在使用移动网络，是否继续观看？");
            usualDialog.setOnNegativeClickListener("取消", () -> {

            });
            usualDialog.setPositiveColor(R.color.main_color);
            usualDialog.setOnPositiveClickListener("继续观看", () -> {
                // An ended lesson opens only when replay is 1. VIDEO material plays the back code
                // in LocalVideoPlayActivity, and LIVE material opens the player url in
                // WebPlaybackActivity. Both use LIVE_BACK_REQUEST_CODE, so onActivityResult
                // finalises the record.
                if (livePlayState == 3 && isReplay == 1) {
                    if ("VIDEO".equals(materialTypeKey)) {
                        String catalogName = entity.getEntity().getCatalogName();
                        String videoCode = entity.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, catalogName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration);
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId", entity.getEntity().getId());
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        // Reset the counter and drop pending runnables before posting, so only one
                        // tick chain and one send chain run: the first tick comes after 1 s and
                        // the first report after sendInterval.
                        times = 0;
                        timeHandler.removeCallbacks(timeRunnable);
                        sendHandler.removeCallbacks(sendRunnable);
                        timeHandler.postDelayed(timeRunnable, 1000);
                        sendHandler.postDelayed(sendRunnable, sendInterval);
                        Log.i(LIVE_TAG, "liveBack96kWatch start");
                    } else if ("LIVE".equals(materialTypeKey)) {
                        String backUlr = entity.getPlayer();
                        if (!TextUtils.isEmpty(backUlr)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", backUlr);
                            bundle.putString("title", "在线回放");
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", entity.getEntity().getId());
                            startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBackWebWatch start");
                        }
                    }
                } else if (livePlayState == 1)//直播中
                {
                    // freeDuration is the difference between the material's live end timestamp and
                    // now, as produced by StudyRecordHelper.
                    long endTime = StudyRecordHelper.toTimestamp(entity.getEntity().getMaterial().getLiveEndTime());
                    long currentTime = StudyRecordHelper.getTimestamp();
                    freeDuration = endTime - currentTime;
                    // "96K" material goes through ParseMsgUtil, with the loading view shown until
                    // success or failure; any other play type joins a room through open3TRoom
                    // using the tlive parameters.
                    if ("96K".equals(entity.getEntity().getMaterial().getPlayType())) {
                        String userName = PreferencesUtils.getString(ClassroomLiveDetailActivity.this, Constant.USER_NAME_KEY);
                        ParseMsgUtil.parseUrl(ClassroomLiveDetailActivity.this, entity.getLoginPlayer(), entity.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(userName) ? "Android用户" : userName, new ParseMsgUtil.ParseCallBack() {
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
                    } else {
                        open3TRoom(entity.getEntity().getTliveParams().getRoomId(),
                                entity.getEntity().getTliveParams().getUserId(),
                                entity.getEntity().getTliveParams().getExpiresIn(),
                                entity.getEntity().getTliveParams().getSafeKey(),
                                entity.getEntity().getTliveParams().getTimeStamp(),
                                freeDuration);
                    }
                }
            });
            usualDialog.show(getSupportFragmentManager(), "UsualDialog");
        } else {
            // Same branching as the confirm-dialog action above, run straight away when no
            // confirmation is needed.
            if (livePlayState == 3 && isReplay == 1) {
                if ("VIDEO".equals(materialTypeKey)) {
                    String catalogName = entity.getEntity().getCatalogName();
                    String videoCode = entity.getEntity().getBackCode();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, catalogName);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                    bundle.putBoolean("isLiveBack", true);
                    bundle.putInt("duration", duration);
                    bundle.putInt("materialId", materialId);
                    bundle.putInt("packCourseId", courseId);
                    bundle.putInt("courseId", courseId);
                    bundle.putInt("catalogId", entity.getEntity().getId());
                    startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                    times = 0;
                    timeHandler.removeCallbacks(timeRunnable);
                    sendHandler.removeCallbacks(sendRunnable);
                    timeHandler.postDelayed(timeRunnable, 1000);
                    sendHandler.postDelayed(sendRunnable, sendInterval);
                    Log.i(LIVE_TAG, "liveBack96kWatch start");
                } else if ("LIVE".equals(materialTypeKey)) {
                    String backUlr = entity.getPlayer();
                    if (!TextUtils.isEmpty(backUlr)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", backUlr);
                        bundle.putString("title", "在线回放");
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId", entity.getEntity().getId());
                        startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        times = 0;
                        timeHandler.removeCallbacks(timeRunnable);
                        sendHandler.removeCallbacks(sendRunnable);
                        timeHandler.postDelayed(timeRunnable, 1000);
                        sendHandler.postDelayed(sendRunnable, sendInterval);
                        Log.i(LIVE_TAG, "liveBackWebWatch start");
                    }
                }
            } else if (livePlayState == 1)//直播中
            {
                long endTime = StudyRecordHelper.toTimestamp(entity.getEntity().getMaterial().getLiveEndTime());
                long currentTime = StudyRecordHelper.getTimestamp();
                freeDuration = endTime - currentTime;
                if ("96K".equals(entity.getEntity().getMaterial().getPlayType())) {
                    String userName = PreferencesUtils.getString(ClassroomLiveDetailActivity.this, Constant.USER_NAME_KEY);
                    ParseMsgUtil.parseUrl(ClassroomLiveDetailActivity.this, entity.getLoginPlayer(), entity.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(userName) ? "Android用户" : userName, new ParseMsgUtil.ParseCallBack() {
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
                } else {
                    open3TRoom(entity.getEntity().getTliveParams().getRoomId(),
                            entity.getEntity().getTliveParams().getUserId(),
                            entity.getEntity().getTliveParams().getExpiresIn(),
                            entity.getEntity().getTliveParams().getSafeKey(),
                            entity.getEntity().getTliveParams().getTimeStamp(),
                            freeDuration);
                }
            }
        }
    }

    /**
     * Set from the loaded live catalog; 0 means none, and feedback and updateRecordDuration refuse
     * values below 1.
     */
    public int catalogId = 0;
    boolean isBuy = false;
    private int duration;
    private int materialId;
    private String lessonStartTime;
    private String lessonEndTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent liveResultEvent) {
        if (liveResultEvent.isStart()) {
            times = 0;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(LIVE_TAG, "liveWatch start");
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);

            StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);

            StudyRecordHelper.getHelper().startUpdateEngine();
        } else {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // LIVE_REQUEST_CODE gets the same finishing steps as a live-session stop.
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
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
            int time = 0;
            if (result != null) {
                time = result.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            if (time >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(time));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, which ends both self-reposting chains; the
        // helper's listeners and update engine are released as well.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }


    private long freeDuration;
    /**
     * Log tag shared by all watch-timing messages.
     */
    private final String LIVE_TAG = "classLiveTag";
    private boolean isFull;
    SimpleDateFormat format = new SimpleDateFormat("ss");
    private long startTime;
    private long endTime;
    private double realPrice;
    /**
     * Request codes: 100 closes a live session in onActivityResult and 200 closes a replay.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * True after the first setFragment call, so the tabs are never rebuilt.
     */
    private boolean isInit;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message message) {
        // Only messages whose obj is "StudyPlayRecord" are handled; arg1 carries the played
        // duration.
        if (!"StudyPlayRecord".equals(message.obj)) {
            return;
        }
        int duration = message.arg1;
        // Nothing is sent without a logged-in user, a course id and a catalog id of at least 1, or
        // for durations under 30.
        if (PreferencesUtils.getLong(context, Constant.USERIDKEY) < 1 || courseId < 1 || catalogId < 1) {
            return;
        }
        if (duration >= 30) {
            RecordStudyTools.getInstance().savePlayRecordFlow(
                    String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(duration));
            Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + duration);
        }
    }


    /**
     * Kept in a final field so the same instance can be removed and added again. On each helper
     * interval it writes the current times as unfinished progress.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_NO);

        }
    };
    /**
     * Created on the main thread during construction, so both handlers run their runnables on the
     * UI looper.
     */
    private Handler timeHandler = new Handler();
    /**
     * Seconds watched in the current session; reset to 0 at every start and read by all the
     * reports.
     */
    private int times;
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds one per second and reposts itself, so the chain runs until removeCallbacks or
            // onDestroy stops it.
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };

    private Handler sendHandler = new Handler();
    /**
     * Delay between periodic reports, taken from Address.INTERVAL_SEND_RECORD.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            // The periodic report sends times as both duration and position, then reposts after
            // sendInterval.
            RecordStudyTools.getInstance().savePlayRecordFlow(
                    String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The wall-clock time of the pause, in milliseconds, is kept in startTime.
        startTime = new Date().getTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the detail on return, so purchases or logins made elsewhere update the bars;
        // isInit keeps the existing tabs.
        presenter.getClassroomLiveDetail(PreferencesUtils.getLong(context, Constant.USERIDKEY), courseId);
    }

    public void openAdvisory() {
        // No contact value means a "no consulting" toast. Otherwise type "1" opens the web page
        // and any other type dials the value as a phone number.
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

    /**
     * 进入房间
     */
    private void open3TRoom(final String roomId, final String userId, final String tims, final String roomKey, final String nikeName, final long freeDuration) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //添加房间异常的监听
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public void onRoomError(int errorCode) {
                                    Toast.makeText(context, "进入直播间失败-" + errorCode, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRoomExit(String data) {
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(
                                                String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2", String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                                        Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                    }
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", true);

                                }

                                @Override
                                public void onRoomSuccess(String data) {
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(LIVE_TAG, "liveWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);

                                    StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);
                                    StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);

                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity activity, String shareActiveUrl, String shareImgUrl, String shareTitle, String shareInfo, String shareParams, String shareId) {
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
                            // The join stops when all three values are empty. tims is then read
                            // with Integer.parseInt, and the join also stops when it is not a
                            // decimal number.
                            if (TextUtils.isEmpty(tims) && TextUtils.isEmpty(roomKey) && TextUtils.isEmpty(nikeName)) {
                                Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int expiresIn;
                            try {
                                expiresIn = Integer.parseInt(tims);
                            } catch (NumberFormatException e) {
                                Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The room is opened with userId, roomKey, nikeName, the parsed expiry
                            // and roomId, in this order.
                            Intent intent = JoinEducationActivity.createIntent(ClassroomLiveDetailActivity.this, userId, roomKey, nikeName, expiresIn, roomId);
                            startActivity(intent);
                        } else {
                            // Any refused permission stops the join with a toast.
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
