/*
 * Shows the detail page of one live course and starts live or replay viewing from it. initData
 * asks the presenter for the course detail, and showDataSuccess fills the header, builds the tab
 * pager once and stores the fields that the click handlers read later. The join button asks the
 * presenter for a play code. onPlayCodeSuccess then opens one of several players: a local video
 * replay, a web replay, an SDK replay room, an SDK live room or a classroom room. Watch time is
 * shared state: the `times` counter is ticked by one handler and saved by another, and the
 * StudyRecordHelper rows are inserted when a session starts. EventBus events, activity results and
 * room callbacks stop the counting and write the final records.
 */
package com.talrivel.saas.v2.coursedetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tttvideo.educationroom.Interface.RoomErrorInterface;
import com.tttvideo.educationroom.JoinEducationActivity;
import com.tttvideo.educationroom.RoomManager;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.FeedBackActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.PutQuestionActivity;
import com.talrivel.saas.activity.SubmitOrderActivity;
import com.talrivel.saas.activity.WebPlaybackActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.LiveCourseDetailContract;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.entity.CourseDetailToOtherMessage;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.QaEvent;
import com.talrivel.saas.presenter.LiveCourseDetailPresenter;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.DensityUtil;
import com.talrivel.saas.util.GlideUtil;
import com.talrivel.saas.util.NetWorkUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.v2.coursedetail.livefragment.LiveDetailNewCatalogV2Frg;
import com.talrivel.saas.v2.coursedetail.livefragment.LiveIntroductionFragment;
import com.talrivel.saas.widget.CourseTabLayout;
import com.talrivel.saas.widget.OffLineCoursePop;
import com.talrivel.saas.widget.SlideViewPager;
import com.talrivel.saas.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through the contract callbacks in this class: showDataSuccess,
 * showDataError, showBuyFeeResult and onPlayCodeSuccess.
 */
public class LiveDetailNewV2Act extends BaseActivity<LiveCourseDetailPresenter, LiveCourseDetailEntity> implements LiveCourseDetailContract.View {
    /**
     * Log tag for the watch-session lifecycle: start, record sends and stop with the counted
     * seconds.
     */
    private final String LIVE_TAG = "liveTag";
    @BindView(R.id.live_detail_image)
    ImageView liveDetailImage;
    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_joinBtn)
    TextView tvJoinBtn;
    @BindView(R.id.liveAdvisory)
    TextView liveAdvisory;
    @BindView(R.id.liveComment)
    TextView liveComment;
    @BindView(R.id.liveQa)
    TextView liveQa;
    @BindView(R.id.livePay)
    TextView livePay;
    @BindView(R.id.courseInviteBuy)
    TextView courseInviteBuy;
    @BindView(R.id.liveAdvisoryBuy)
    TextView liveAdvisoryBuy;
    @BindView(R.id.live_detail_tablayout)
    CourseTabLayout liveDetailTablayout;
    @BindView(R.id.live_detail_viewpager)
    SlideViewPager liveDetailViewpager;
    /**
     * First visible item of the introduction list, read only while the user drags, and used to
     * move the tab highlight.
     */
    private int adapterNowPos;
    /**
     * Set true only when the user starts dragging the introduction list. Tab clicks reset it to
     * false so that their own scrolling does not move the tab highlight back.
     */
    private boolean isScrolling;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Stays true after the first setFragment call. Later detail reloads (from onRestart) therefore
     * do not rebuild the pager or the tabs.
     */
    private boolean isInit;
    /**
     * getPresenter assigns this field. initData and onRestart call the presenter through it.
     */
    public LiveCourseDetailPresenter presenter;
    private String webUrl;
    /**
     * Customer type from the detail. openAdvisory treats "1" as a web address in webUrl; any other
     * value dials webUrl as a phone number.
     */
    private String isPhoneCall;
    public int courseId;
    /**
     * The chapter that feedback, study records and play-record flows use. showDataSuccess sets it
     * from the live catalog, and the join button resets it to catalogIdFinal.
     */
    public int catalogId = 0;
    private boolean isLiveQa;
    private int liveTeacherId;
    /**
     * Id of the live catalog from the last detail load. The join button always requests the play
     * code for this chapter.
     */
    public int catalogIdFinal = 0;
    private String courseImgUrl;
    /**
     * Purchase state. It comes from each detail load and is also set true by a free-order success
     * or by message 1104.
     */
    boolean isBuy = false;
    /**
     * Kept as a string: "0" until a detail with a live catalog arrives or a sticky QaEvent
     * replaces it. liveQa parses it as an int.
     */
    private String liveCatalogId = "0";
    /**
     * Material id taken from the last play code. It goes into every play record and study-record
     * row.
     */
    private int materialId;
    private String lessonStartTime, lessonEndTime;
    /**
     * Request code for the SDK live player, handled in onActivityResult.
     */
    private int LIVE_REQUEST_CODE = 100;
    /**
     * Request code shared by all replay players: local video, web replay and the SDK replay room.
     */
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * Price from the detail. A value of 0 sends applyCourse down the free-order path instead of
     * the order screen.
     */
    private double realPrice;
    /**
     * Play-record duration from the last play code, if it had one. It is handed to the local video
     * and SDK replay players as "duration".
     */
    private int duration;
    /**
     * Lets a purchased course jump to the outline tab (index 1) only on the first load. Reloads
     * then leave the user's chosen tab alone.
     */
    private boolean setOnce = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so that returning from the login screen unlocks the actions
        // that check localUserId.
        localUserId = PreferencesUtils.getLong(LiveDetailNewV2Act.this, Constant.USERIDKEY);
    }

    @Override
    protected View injectTarget() {
        // Gives BaseActivity the content container with this id as its inject target.
        return findViewById(R.id.liveDetailContent);
    }

    public void login() {
        startActivity(LoginActivity.class, bundleHere);
    }

    @OnClick({R.id.liveDetailBack,
            R.id.tv_joinBtn,
            R.id.liveAdvisoryBuy,
            R.id.liveComment,
            R.id.liveDetailShare,
            R.id.liveQa,
            R.id.courseInvite,
            R.id.livePay,
            R.id.liveAdvisory,
            R.id.courseInviteBuy})
    public void onViewClicked(View view) {
        // Every handled id appears in the @OnClick list above. The invite buttons, advisory
        // buttons and share need no login; join, pay, QA and comment do.
        switch (view.getId()) {
            case R.id.liveDetailBack:
                finish();
                break;
            case R.id.tv_joinBtn:
                // localUserId equal to USERDEFAULTID means no user is logged in. The login screen
                // opens with bundleHere and the click ends there.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // catalogId is public and is the value the record calls read. Copying
                // catalogIdFinal into it makes the watch records of the coming session carry the
                // live chapter.
                catalogId = catalogIdFinal;
                // Course id is passed twice along with the catalog id and "0". The answer arrives
                // in onPlayCodeSuccess.
                presenter.getVideoPlayCode(courseId + "", catalogIdFinal + "", courseId + "", "0");
                break;
            case R.id.liveAdvisoryBuy:
            case R.id.liveAdvisory:
                //咨询
                openAdvisory();
                break;
            case R.id.livePay:
                // The button text is the state. The three labels tested here are the ones
                // showDataSuccess writes for status 2/3, 4 and 5, and each one just toasts itself.
                // Any other text is the default buy label, which needs a login and then
                // applyCourse.
                String text = livePay.getText().toString();
                switch (text) {
                    case "\u8bfe\u7a0b\u5df2\u552e\u7f44":
                        Toast.makeText(LiveDetailNewV2Act.this, "\u8bfe\u7a0b\u5df2\u552e\u7f44", Toast.LENGTH_SHORT).show();
                        break;
                    case "\u8bfe\u7a0b\u5df2\u4e0b\u67b6":
                        Toast.makeText(LiveDetailNewV2Act.this, "\u8bfe\u7a0b\u5df2\u4e0b\u67b6", Toast.LENGTH_SHORT).show();
                        break;
                    case "\u8bfe\u7a0b\u5df2\u505c\u552e":
                        Toast.makeText(LiveDetailNewV2Act.this, "\u8bfe\u7a0b\u5df2\u505c\u552e", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if (localUserId == Constant.USERDEFAULTID) {
                            startActivity(LoginActivity.class, bundleHere);
                            return;
                        }
                        applyCourse();
                        break;
                }
                break;
            case R.id.courseInviteBuy:
            case R.id.courseInvite:
                // The time text is left empty unless both times exist. Each time must contain a
                // space followed by at least five characters. Example: start "D 09:30:00" and end
                // "D 11:00:00" give "D 09:30-11:00"; the end date is dropped.
                String time = "";
                if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                    String[] startArr = lessonStartTime.split(" ");
                    String[] endArr = lessonEndTime.split(" ");
                    String substring = startArr[1].substring(0, 5);
                    String substring2 = endArr[1].substring(0, 5);
                    time = startArr[0] + " " + substring + "-" + substring2;
                }
                // Same bundle as share(). It reads courseDetailToOtherMessage, which exists only
                // after the first showDataSuccess. The H5 page gets a poster URL built from the
                // course image, a fixed invite text, the share URL and the time text.
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 8);
                bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
                bundle.putString("title", courseDetailToOtherMessage.courseName);
                bundle.putString("info", courseDetailToOtherMessage.courseDes);
                bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
                bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "\u9080\u8bf7\u60a8\u4e00\u8d77\u53bb\u770b\u76f4\u64ad", courseDetailToOtherMessage.shareUrl, time));
                startActivity(H5Activity.class, bundle);
                break;
            case R.id.liveQa:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Login is checked here; liveQa itself only checks the chapter and the QA flag.
                liveQa();
                break;
            case R.id.liveComment:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // feedback repeats the login check after its chapter and purchase checks.
                feedback();
                break;
            case R.id.liveDetailShare:
                share();
                break;
        }
    }

    /**
     * The order resource is "courseId-ORDER_COURSE-1"; course 57, for example, gives "57-" +
     * ORDER_COURSE + "-1". A free course orders directly through the presenter, and success comes
     * back in showBuyFeeResult. A paid course opens SubmitOrderActivity with type "VIDEO" and zero
     * counts.
     */
    public void applyCourse() {
        String orderResource = courseId + "-" + Constant.ORDER_COURSE + "-" + "1";
        if (realPrice == 0) {
            mPresenter.createFreeOrder("FREE", orderResource, "APP");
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

    /**
     * Checks run in order: a chapter (catalogId 0 before any live catalog loads), then purchase,
     * then login. Only when all pass does FeedBackActivity open with the course and chapter ids.
     */
    public void feedback() {
        if (catalogId < 1) {
            showShortToast("\u8bf7\u9009\u62e9\u7ae0\u8282\u540e\u518d\u8bc4\u4ef7\uff01");
            return;
        }
        if (!isBuy) {
            showShortToast("\u8bf7\u8d2d\u4e70\u540e\u518d\u8bc4\u4ef7\uff01");
            return;
        }
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        Intent intent = new Intent(LiveDetailNewV2Act.this, FeedBackActivity.class);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.CATALOG_ID, catalogId);
        startActivity(intent);
    }

    /**
     * Builds the same time text and H5 poster bundle as the invite buttons. It needs
     * courseDetailToOtherMessage, so it depends on a completed detail load.
     */
    public void share() {
        String time = "";
        if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
            String[] startArr = lessonStartTime.split(" ");
            String[] endArr = lessonEndTime.split(" ");
            String substring = startArr[1].substring(0, 5);
            String substring2 = endArr[1].substring(0, 5);
            time = startArr[0] + " " + substring + "-" + substring2;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 8);
        bundle.putString("shareUrl", courseDetailToOtherMessage.shareUrl);
        bundle.putString("title", courseDetailToOtherMessage.courseName);
        bundle.putString("info", courseDetailToOtherMessage.courseDes);
        bundle.putString("shareImageUrl", courseDetailToOtherMessage.courseImageUrl);
        bundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "\u9080\u8bf7\u60a8\u4e00\u8d77\u53bb\u770b\u76f4\u64ad", courseDetailToOtherMessage.shareUrl, time));
        startActivity(H5Activity.class, bundle);
    }

    /**
     * Share data, rebuilt on every showDataSuccess and null before the first one. courseDes stays
     * null when the summary is empty.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    @Override
    protected void initData() {
        // The header image takes the video height from DensityUtil, so it has the player's
        // proportions before any image loads.
        ViewGroup.LayoutParams layoutParams = liveDetailImage.getLayoutParams();
        layoutParams.height = (int) DensityUtil.getVideoHeight(LiveDetailNewV2Act.this);
        liveDetailImage.setLayoutParams(layoutParams);
        // The course id comes from the "courseId" extra; it is 0 when the extra is missing.
        courseId = getIntent().getIntExtra("courseId", 0);
        checkContractStatus(String.valueOf(courseId));
        // The presenter is attached before the detail request, so its result can reach
        // showDataSuccess or showDataError.
        presenter.attachView(LiveDetailNewV2Act.this, this);
        String userId = String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
        // The stored long user id goes to the presenter as an int here; onRestart passes the long
        // directly.
        presenter.getLiveDetailData(Integer.parseInt(userId), courseId);
        // Counts a visit to this page with the page key "3".
        RecordStudyTools.getInstance().savePageCount("3");
    }

    /**
     * Builds the argument bundle shared by both pager fragments, once only. On the first load it
     * runs before showDataSuccess reads the live catalog, so CATALOG_ID carries catalogId as it
     * stood then (0 on a fresh start). The two flags also decide which tabs and bottom buttons
     * initTablayout keeps.
     */
    private void setFragment(LiveCourseDetailEntity result, boolean isFeedBack, boolean isInteractive, boolean showConsult) {
        if (!isInit) {
            //直播的Viewpage
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putInt(Constant.CATALOG_ID, catalogId);
            bundle.putBoolean("isLive", true);
            bundle.putBoolean("comment", isFeedBack);//是否显示评价
            bundle.putBoolean("interactive", isInteractive);//是否显示互动
            bundle.putString("from", "LiveDetailNewAct");
            bundle.putSerializable("liveDetail", result);
            initTablayout(bundle, isFeedBack, isInteractive, showConsult);
        }
        // Set after the first call, whether or not the tabs were already built.
        isInit = true;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailEntity result) {
        // A course with status 2 or 3 that the user has not bought gets a pop-up whose finish
        // button closes this screen. The try block means missing nested data here only logs; it
        // does not stop the rest of the method.
        try {
            //直播下架
            if (result.getEntity().getStatus() == 2 || result.getEntity().getStatus() == 3) {
                if (!result.getEntity().getCourseBuyStatus().isBuy()) {
                    OffLineCoursePop offLineCoursePop = new OffLineCoursePop(LiveDetailNewV2Act.this);
                    offLineCoursePop.showPopupWindow();
                    offLineCoursePop.setOnFinishClickListener(() -> finish());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //直播课程数据
        setFragment(result, result.getShopDataSwitch().getCourseEval(), result.getShopDataSwitch().getCourseInte(), result.getShopDataSwitch().getCourseCons());

        // Kept for the invite and share posters. The same URL is loaded into the header image.
        courseImgUrl = result.getEntity().getImageMap().getMobileUrlMap().getLarge();

        GlideUtil.loadImage(LiveDetailNewV2Act.this, result.getEntity().getImageMap().getMobileUrlMap().getLarge(), liveDetailImage);
        if (result.getEntity().getTeacherList() != null) {
            StringBuilder teachers = new StringBuilder();
            for (LiveCourseDetailEntity.EntityBean.TeacherListBean teacher : result.getEntity().getTeacherList()) {
                if (TextUtils.isEmpty(teachers)) {
                    teachers.append(teacher.getTeacherName());
                } else {
                    teachers.append(",").append(teacher.getTeacherName());
                }
            }
        }
        // With a live catalog, all three catalog ids take its id, and the lesson times feed both
        // this header and the share/invite time text.
        if (result.getEntity().getLiveCourseCatalog() != null) {
            liveCatalogId = result.getEntity().getLiveCourseCatalog().getId() + "";
            catalogId = result.getEntity().getLiveCourseCatalog().getId();
            catalogIdFinal = result.getEntity().getLiveCourseCatalog().getId();
            lessonStartTime = result.getEntity().getLiveCourseCatalog().getLessonStartTime();
            lessonEndTime = result.getEntity().getLiveCourseCatalog().getLessonEndTime();
            // The date is split on "-" as year-month-day and the time on ":". Each month and day
            // part gets its fixed label, followed by hours:minutes of each time. Example: start
            // "Y-03-05 09:30:00" and end "Y-03-05 11:00:00" yield month 03, day 05 twice, then
            // "09:30-11:00".
            if (!TextUtils.isEmpty(lessonStartTime) && !TextUtils.isEmpty(lessonEndTime)) {
                String[] startArr = lessonStartTime.split(" ");
                String[] endArr = lessonEndTime.split(" ");
                String[] s = startArr[0].split("-");
                String[] e = endArr[0].split("-");
                String[] s_t = startArr[1].split(":");
                String[] e_t = endArr[1].split(":");
                String sum_t = s[1] + "\u6708" + s[2] + "\u65e5" + "-" + e[1] + "\u6708" + e[2] + "\u65e5" + "  " + s_t[0] + ":" + s_t[1] + "-" + e_t[0] + ":" + e_t[1];
                tvLiveTime.setText(sum_t);
            }
            titleName.setText(result.getEntity().getLiveCourseCatalog().getCatalogName());
            // State 1 keeps the button's default look. States 2 and 4 get the grey background with
            // the main colour. State 3 shows the replay label only when replay is 1, otherwise the
            // ended label, both with grey text.
            switch (result.getEntity().getLiveCourseCatalog().getLivePlayState()) {
                //直播播放状态: 1=正在直播，2=未开始，3=已结束，4=提前进入
                case 1:
                    tvJoinBtn.setText("\u6b63\u5728\u76f4\u64ad");
                    break;
                case 2:
                    tvJoinBtn.setText("\u672a\u5f00\u59cb");
                    tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                    tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
                    break;
                case 3:
                    if (result.getEntity().getLiveCourseCatalog().getReplay() == 1) {
                        tvJoinBtn.setText("\u770b\u56de\u653e");
                        tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                        tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
                    } else {
                        tvJoinBtn.setText("\u5df2\u7ed3\u675f");
                        tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                        tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
                    }
                    break;
                case 4:
                    tvJoinBtn.setText("\u63d0\u524d\u8fdb\u5165");
                    tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
                    tvJoinBtn.setTextColor(context.getResources().getColor(R.color.main_color));
                    break;
            }
        } else {
            // Without a live catalog, placeholder texts and a grey button are shown. The catalog
            // ids keep whatever values they had.
            titleName.setText("\u6682\u65e0\u76f4\u64ad");
            tvLiveTime.setText("\u6682\u65e0\u76f4\u64ad\u65f6\u95f4");
            tvJoinBtn.setText("\u6682\u65e0\u76f4\u64ad");
            tvJoinBtn.setBackgroundResource(R.drawable.solid_round_f0f0f0);
            tvJoinBtn.setTextColor(context.getResources().getColor(R.color.col_AFAFAF));
        }

        // A purchase hides the buy, invite-buy and pay buttons. Because setOnce clears after the
        // first purchased load, the outline tab is selected only once.
        isBuy = result.getEntity().getCourseBuyStatus().isBuy();
        if (isBuy) {
            liveAdvisoryBuy.setVisibility(View.GONE);
            courseInviteBuy.setVisibility(View.GONE);
            livePay.setVisibility(View.GONE);
            if (setOnce) {
                liveDetailViewpager.setCurrentItem(1);
                liveDetailTablayout.setCurrentTab(1);
            }
            setOnce = false;
        }

        // These three values are read later by openAdvisory (URL or phone number, and type) and by
        // applyCourse (price).
        webUrl = result.getCustomerUrl();
        isPhoneCall = result.getCustomerType();
        realPrice = result.getEntity().getRealPrice();
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.shareUrl = result.getShareUrl();
        courseDetailToOtherMessage.courseName = result.getEntity().getCourseName();
        // The summary is HTML; Html.fromHtml turns it into plain text for the share description.
        if (!TextUtils.isEmpty(result.getEntity().getSummary())) {
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(result.getEntity().getSummary()));
        }
        courseDetailToOtherMessage.courseImageUrl = result.getEntity().getImageMap().getMobileUrlMap().getLarge();

        // Writes the label that onViewClicked compares against, so every livePay click works from
        // this text. Status 1 keeps the default label; other values change nothing.
        switch (result.getEntity().getStatus()) {
            case 1:
                //正常直播课程，不做动作
                break;
            case 2:
            case 3:
                //下架直播课程
                livePay.setText("\u8bfe\u7a0b\u5df2\u4e0b\u67b6");
                break;
            case 4:
                //售罄直播课程
                livePay.setText("\u8bfe\u7a0b\u5df2\u552e\u7f44");
                break;
            case 5:
                //停售直播课程
                livePay.setText("\u8bfe\u7a0b\u5df2\u505c\u552e");
                break;
        }
    }

    /**
     * There are always two pages, the introduction and the outline, but two to four tab titles.
     * Tab positions 2 and 3 do not have their own pages: they show page 0 and scroll the
     * introduction list to item 1 or 2. A switched-off tab also hides its bottom button.
     */
    private void initTablayout(Bundle bundle, boolean isFeedBack, boolean isInteractive, boolean showConsult) {
        ArrayList<String> tabTitle = new ArrayList<>();
        tabTitle.add("\u8be6\u60c5");
        tabTitle.add("\u5927\u7eb2");
        if (isFeedBack) {
            tabTitle.add("\u8bc4\u4ef7");
        } else {
            liveComment.setVisibility(View.GONE);
        }
        if (isInteractive) {
            tabTitle.add("\u4e92\u52a8");
        } else {
            liveQa.setVisibility(View.GONE);
        }
        // With consultation off, both advisory buttons (the buy-bar one and the plain one) are
        // hidden.
        if (!showConsult){
            liveAdvisoryBuy.setVisibility(View.GONE);
            liveAdvisory.setVisibility(View.GONE);
        }

        LiveDetailNewCatalogV2Frg liveDetailCatalogFragment = new LiveDetailNewCatalogV2Frg();
        liveDetailCatalogFragment.setArguments(bundle);

        LiveIntroductionFragment introductionFragment = new LiveIntroductionFragment();
        introductionFragment.setArguments(bundle);

        // Page 0 is the introduction and page 1 is the outline catalog. Both get the same argument
        // bundle.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introductionFragment);
        fragments.add(liveDetailCatalogFragment);
        // The offscreen limit equals the page count (2), so neither fragment is torn down when the
        // user switches pages.
        liveDetailViewpager.setOffscreenPageLimit(fragments.size());
        liveDetailViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        liveDetailTablayout.setTabTitle(tabTitle.toArray(new String[0]));
        liveDetailTablayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Reads the introduction fragment's list directly, so its view must already exist
                // when a tab is clicked. stopScroll plus resetting isScrolling keeps onScrolled
                // from moving the highlight during this jump.
                LinearLayoutManager layoutManager = (LinearLayoutManager) introductionFragment.courseDetailListView.getLayoutManager();
                introductionFragment.courseDetailListView.stopScroll();
                isScrolling = false;
                switch (position) {
                    case 0:
                        liveDetailViewpager.setCurrentItem(0);
                        // Puts item 0 at the very top; setStackFromEnd(false) keeps the list laid
                        // out from the top edge.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        layoutManager.setStackFromEnd(false);
                        // Collapses the app bar so the chosen section sits right under the tab
                        // strip.
                        appBarLayout.setExpanded(false);
                        break;
                    case 1:
                        // Only the outline tab leaves the introduction list where it is.
                        liveDetailViewpager.setCurrentItem(1);
                        appBarLayout.setExpanded(false);
                        break;
                    case 2:
                        liveDetailViewpager.setCurrentItem(0);
                        layoutManager.scrollToPositionWithOffset(1, 0);
                        layoutManager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                    case 3:
                        liveDetailViewpager.setCurrentItem(0);
                        layoutManager.scrollToPositionWithOffset(2, 0);
                        layoutManager.setStackFromEnd(false);
                        appBarLayout.setExpanded(false);
                        break;
                }
            }
        });

        // The scroll-to-tab link is attached only if the fragment's list exists when the tabs are
        // built; otherwise tab clicks still work but dragging does not move the highlight.
        if (introductionFragment.courseDetailListView != null) {
            introductionFragment.courseDetailListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolling = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (isScrolling) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Item 0 maps to tab 0, and item n≥1 maps to tab n+1, because tab 1 is the
                        // outline page rather than a list section. Example: first visible item 2
                        // highlights tab 3.
                        adapterNowPos = layoutManager.findFirstVisibleItemPosition();
                        if (adapterNowPos == 0) {
                            liveDetailTablayout.setCurrentTab(adapterNowPos);
                        } else {
                            liveDetailTablayout.setCurrentTab(adapterNowPos + 1);
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message message) {
        if (message.what == 1104) {
            isBuy = true;
        }
    }

    /**
     * 读取数据失败
     */
    @Override
    public void showDataError(String failStr) {
        // The logout string from resources gets the logout dialog; any other text is shown as a
        // toast.
        if (getResources().getString(R.string.logout).equals(failStr)) {
            showLogoutDialog();
        } else {
            showShortToast(failStr);
        }
    }

    @Override
    public LiveCourseDetailPresenter getPresenter() {
        // Creates the presenter and keeps it in the public field that initData and onRestart use.
        presenter = new LiveCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail_new_v2;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showBuyFeeResult() {
        showShortToast("\u62a5\u540d\u6210\u529f");
        liveAdvisoryBuy.setVisibility(View.GONE);
        courseInviteBuy.setVisibility(View.GONE);
        livePay.setVisibility(View.GONE);
        isBuy = true;
    }

    /**
     * Seconds watched in the current session. Every session start resets it to 0, and timeRunnable
     * adds one each second.
     */
    private int times = 0;
    private final Handler timeHandler = new Handler();
    /**
     * Reposts itself every 1000 ms, so it counts for as long as it stays posted. Each start
     * removes any pending copy before posting, so that only one chain runs and seconds are not
     * counted twice.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };
    private final Handler sendHandler = new Handler();
    /**
     * Period between saves of the play-record flow during a session.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Saves a flow with times as both duration and position, type "LIVE" and "2", then reposts
     * itself after sendInterval until it is removed.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord\uff1atimes=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2"
                    , String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };
    /**
     * When StudyRecordHelper fires its interval, the current seconds are written to both the item
     * and the record as not finished.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_NO);
        }
    };

    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity result) {
        // Only states 1 (live) and 3 (ended) act. State 3 plays only when replay is 1; state 3
        // without a replay, and every other state, does nothing.
        int broadcastState = result.getEntity().getLivePlayState();//直播状态
        String materialTypeKey = result.getEntity().getMaterialTypeKey();
        int replay = result.getEntity().getReplay();
        // Without a play record, duration keeps the value from an earlier play code.
        if (result.getEntity().getCoursePlayRecord() != null) {
            duration = result.getEntity().getCoursePlayRecord().getDuration();
        }
        materialId = result.getEntity().getMaterial().getId();
        String playCode = result.getEntity().getMaterial().getStudentCode();
        if (broadcastState == 1 || broadcastState == 3) {
            //正在直播 或者 回放
            if (NetWorkUtils.isMobileByType(LiveDetailNewV2Act.this) && PreferencesUtils.getBoolean(LiveDetailNewV2Act.this, Constant.ONLY_WIFI)) {
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("\u60a8\u6b63\u5728\u4f7f\u7528\u79fb\u52a8\u7f51\u7edc\uff0c\u662f\u5426\u7ee7\u7eed\u89c2\u770b\uff1f");
                usualDialog.setOnNegativeClickListener("\u53d6\u6d88", () -> {

                });
                usualDialog.setPositiveColor(R.color.main_color);
                usualDialog.setOnPositiveClickListener("\u7ee7\u7eed\u89c2\u770b", () -> {
                    if (broadcastState == 3 && replay == 1) {
                        // A "VIDEO" replay opens the local player for a result. Its watch time
                        // comes back as the "time" extra in onActivityResult.
                        if ("VIDEO".equals(materialTypeKey)) {
                            String catalogName = result.getEntity().getCatalogName();
                            String downloadVideoCode = result.getEntity().getBackCode();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.COURSE_NAME, catalogName);
                            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, downloadVideoCode);
                            bundle.putBoolean("isLiveBack", true);
                            bundle.putInt("duration", duration);
                            bundle.putInt("materialId", materialId);
                            bundle.putInt("packCourseId", courseId);
                            bundle.putInt("courseId", courseId);
                            bundle.putInt("catalogId", result.getEntity().getId());
                            startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        } else if ("LIVE".equals(materialTypeKey)) {
                            // isHuanTuo replays open the web player, but only when a player URL
                            // exists. The web page sends no start event, so counting starts right
                            // here, right after the launch.
                            if (result.isHuanTuo()) {
                                String player = result.getPlayer();
                                if (!TextUtils.isEmpty(player)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("WEB_URL", player);
                                    bundle.putString("title", "\u5728\u7ebf\u56de\u653e");
                                    bundle.putInt("materialId", materialId);
                                    bundle.putInt("packCourseId", courseId);
                                    bundle.putInt("courseId", courseId);
                                    bundle.putInt("catalogId", result.getEntity().getId());
                                    startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(LIVE_TAG, "liveBackWebWatch start");
                                }
                            } else {
                                String userName = PreferencesUtils.getString(LiveDetailNewV2Act.this, Constant.USER_NAME_KEY);
                                // Each run of digits in the stored user name becomes one "*", so
                                // "a12b3" becomes "a*b*". An empty name falls back to a fixed
                                // label.
                                userName = userName.replaceAll("\\d+", "*");
                                enterReplayRoom(result.getEntity().getLiveUserId(),
                                        result.getEntity().getMaterial().getRoomId(),
                                        result.getEntity().getLiveid(),
                                        result.getEntity().getRecordid(),
                                        TextUtils.isEmpty(userName) ? "Android\u7528\u6237" : userName,
                                        result.getEntity().getMaterial().getStudentCode());
                            }
                        }
                    } else if (broadcastState == 1) {
                        //正在直播
                        if ("96K".equals(result.getEntity().getMaterial().getPlayType())) {
                            if (TextUtils.isEmpty(playCode)) {
                                showShortToast("\u6682\u65e0\u53ef\u64ad\u653e\u5185\u5bb9");
                                return;
                            }
                            // In the live branch the stored user name is used as it is; the digit
                            // masking applies only to the replay room.
                            String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                            enterLiveRoom(result.getEntity().getMaterial().getRoomId(),
                                    result.getEntity().getMaterial().getStudentCode(),
                                    TextUtils.isEmpty(userName) ? "Android\u7528\u6237" : userName,
                                    result.getEntity().getLiveUserId(), 0);
                        } else {
                            open3TRoom(result.getEntity().getTliveParams().getRoomId(),
                                    result.getEntity().getTliveParams().getUserId(),
                                    result.getEntity().getTliveParams().getExpiresIn(),
                                    result.getEntity().getTliveParams().getSafeKey(),
                                    result.getEntity().getTliveParams().getTimeStamp(), 0);
                        }
                    }
                });
                usualDialog.show(getSupportFragmentManager(), "UsualDialog");
            } else {
                // Same dispatch as the dialog's positive button, run directly when no network
                // prompt is needed.
                if (broadcastState == 3 && replay == 1) {
                    if ("VIDEO".equals(materialTypeKey)) {
                        String catalogName = result.getEntity().getCatalogName();
                        String downloadVideoCode = result.getEntity().getBackCode();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, catalogName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, downloadVideoCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", duration);
                        bundle.putInt("materialId", materialId);
                        bundle.putInt("packCourseId", courseId);
                        bundle.putInt("courseId", courseId);
                        bundle.putInt("catalogId", result.getEntity().getId());
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                    } else if ("LIVE".equals(materialTypeKey)) {
                        if (result.isHuanTuo()) {
                            String player = result.getPlayer();
                            if (!TextUtils.isEmpty(player)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", player);
                                bundle.putString("title", "\u5728\u7ebf\u56de\u653e");
                                bundle.putInt("materialId", materialId);
                                bundle.putInt("packCourseId", courseId);
                                bundle.putInt("courseId", courseId);
                                bundle.putInt("catalogId", result.getEntity().getId());
                                startActivityForResult(WebPlaybackActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                times = 0;
                                timeHandler.removeCallbacks(timeRunnable);
                                sendHandler.removeCallbacks(sendRunnable);
                                timeHandler.postDelayed(timeRunnable, 1000);
                                sendHandler.postDelayed(sendRunnable, sendInterval);
                                Log.i(LIVE_TAG, "liveBackWebWatch start");
                            }
                        } else {
                            String userName = PreferencesUtils.getString(LiveDetailNewV2Act.this, Constant.USER_NAME_KEY);
                            userName = userName.replaceAll("\\d+", "*");
                            enterReplayRoom(result.getEntity().getLiveUserId(),
                                    result.getEntity().getMaterial().getRoomId(),
                                    result.getEntity().getLiveid(),
                                    result.getEntity().getRecordid(),
                                    TextUtils.isEmpty(userName) ? "Android\u7528\u6237" : userName,
                                    result.getEntity().getMaterial().getStudentCode());
                        }
                    }
                } else if (broadcastState == 1) {
                    //正在直播
                    if ("96K".equals(result.getEntity().getMaterial().getPlayType())) {
                        if (TextUtils.isEmpty(playCode)) {
                            showShortToast("\u6682\u65e0\u53ef\u64ad\u653e\u5185\u5bb9");
                            return;
                        }
                        String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                        enterLiveRoom(result.getEntity().getMaterial().getRoomId(),
                                result.getEntity().getMaterial().getStudentCode(),
                                TextUtils.isEmpty(userName) ? "Android\u7528\u6237" : userName,
                                result.getEntity().getLiveUserId(), 0);
                    } else {
                        open3TRoom(result.getEntity().getTliveParams().getRoomId(),
                                result.getEntity().getTliveParams().getUserId(),
                                result.getEntity().getTliveParams().getExpiresIn(),
                                result.getEntity().getTliveParams().getSafeKey(),
                                result.getEntity().getTliveParams().getTimeStamp(), 0);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent replayEvent) {
        switch (replayEvent.getStatus()) {
            case 1:
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveBackRoomWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);//插入记录主表
                StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);//插入记录子表
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2:
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(LIVE_TAG, "liveBackWatch\uff1astop_" + times + "s");
                // Sessions shorter than 30 seconds send no play-record flow. The local study
                // record is still finished whenever any time was counted; for example, 25 seconds
                // gives no flow but a finished record of 25.
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2"
                            , String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord\uff1atimes=" + times + "_playerPosition=" + times);
                }
                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                }
                // Reset after stopping, so a later stray status 2 starts from zero.
                times = 0;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch\uff1astop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2"
                        , String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord\uff1atimes=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch\uff1astop_" + times + "s");
            // For replays, the player's "time" extra, when present, is the position. Example:
            // times 90 and "time" 120 send duration "90" with position "120" and type "1". Without
            // an extra, the study record is closed as unfinished and times decides whether a flow
            // is sent.
            int backTimes = 0;
            if (data != null) {
                backTimes = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }
            if (backTimes >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "1"
                        , String.valueOf(courseId), String.valueOf(materialId), String.valueOf(backTimes));
                Log.i(LIVE_TAG, "sendRecord\uff1atimes=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "1"
                        , String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord\uff1atimes=" + times + "_playerPosition=" + times);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable on each handler, so no ticks or saves run
        // after the activity is gone.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordDuration(Message message) {
        // Only messages whose obj is "StudyPlayRecord" count. arg1 is the player position, and it
        // is sent only when the user, course and chapter ids are at least 1 and the position is at
        // least 30. Duration still comes from times.
        if ("StudyPlayRecord".equals(message.obj)) {
            int time = message.arg1;
            if (PreferencesUtils.getLong(context, Constant.USERIDKEY) >= 1 && courseId >= 1 && catalogId >= 1 && time >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2"
                        , String.valueOf(courseId), String.valueOf(materialId), String.valueOf(time));
                Log.i(LIVE_TAG, "sendRecord\uff1atimes=" + times + "_playerPosition=" + time);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        long userId = PreferencesUtils.getLong(context, Constant.USERIDKEY);
        // Reloads the detail so that purchase state changed elsewhere is shown. isInit keeps the
        // tabs from being rebuilt, and setOnce keeps the tab from jumping again.
        presenter.getLiveDetailData(userId, courseId);
    }

    public void openAdvisory() {
        // Empty webUrl only toasts. isPhoneCall is compared only when webUrl is present; "1" opens
        // AdvisoryActivity, and anything else opens the dialer with the number filled in
        // (ACTION_DIAL does not place the call).
        if (!TextUtils.isEmpty(webUrl)) {
            if (isPhoneCall.equals("1")) {
                //显示网址
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("\u6682\u65f6\u6ca1\u6709\u54a8\u8be2");
        }
    }

    /**
     * Logs into the SDK live room and opens LivePlayActivity for result. The viewer's user id
     * falls back to Address.LIVE_ID when liveId is empty, and the shop key serves as the group and
     * is appended to the viewer name. The play code is the viewer token.
     */
    private void enterLiveRoom(String roomId, String playCode, String userName, String liveId, long startTime) {
        showLoadingView();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        if (TextUtils.isEmpty(liveId)) {
            loginInfo.setUserId(Address.LIVE_ID);
        } else {
            loginInfo.setUserId(liveId);
        }
        loginInfo.setGroupId(DemoApplication.shopKey);
        loginInfo.setViewerName(userName + DemoApplication.shopKey);
        loginInfo.setViewerToken(playCode);
        Log.i("wtf", "roomId\uff1a" + roomId);
        Log.i("wtf", "userName\uff1a" + DemoApplication.shopKey + userName);
        Log.i("wtf", "live_Id\uff1a" + Address.LIVE_ID);
        Log.i("wtf", "live_user_Id\uff1a" + liveId);
        Log.i("wtf", "shopKey\uff1a" + DemoApplication.shopKey);
        // Login parameters and the listener must be set before startLogin at the end of this
        // method.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo configInfo, PublishInfo publishInfo) {
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                //登录成功弹出直播页面
                Intent intent = new Intent(LiveDetailNewV2Act.this, LivePlayActivity.class);
                // The player is opened for result so that onActivityResult can close the session
                // with LIVE_REQUEST_CODE. Counting and record insertion start right after the
                // launch.
                startActivityForResult(intent, LIVE_REQUEST_CODE);
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);//插入记录主表
                StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);//插入记录子表
                // The loading view is hidden and the engine started through runOnUiThread, so both
                // run on the main thread whatever thread the callback uses.
                runOnUiThread(() ->{
                        showContentView();
                        StudyRecordHelper.getHelper().startUpdateEngine();
                });

            }

            @Override
            public void onException(DWLiveException e) {
                // A failed login dismisses the loading view, says so and logs the error. Nothing is
                // started.
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "\u8fdb\u5165\u76f4\u64ad\u95f4\u5931\u8d25", Toast.LENGTH_SHORT).show();
                });
                Log.i(LIVE_TAG, "\u767b\u5f55\u5931\u8d25" + e.getLocalizedMessage());
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * Logs into an SDK replay with the given ids; ccId falls back to Address.LIVE_ID. Unlike the
     * live room, no counting starts here: it begins when the replay player posts ReplayEvent
     * status 1.
     */
    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId, String userName, String password) {
        showLoadingView();
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        if (TextUtils.isEmpty(ccId)) {
            loginInfo.setUserId(Address.LIVE_ID);
        } else {
            loginInfo.setUserId(ccId);
        }
        loginInfo.setGroupId(DemoApplication.shopKey);
        loginInfo.setRoomId(roomId);
        loginInfo.setLiveId(liveId);
        loginInfo.setRecordId(recordId);
        loginInfo.setViewerName(userName + DemoApplication.shopKey);
        loginInfo.setViewerToken(password);
        Log.i("wtf", "ccId\uff1a" + ccId);
        Log.i("wtf", "roomId\uff1a" + roomId);
        Log.i("wtf", "liveId\uff1a" + liveId);
        Log.i("wtf", "recordId\uff1a" + recordId);
        Log.i("wtf", "userName\uff1a" + userName + DemoApplication.shopKey);
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "\u56de\u653e\u5931\u8d25", Toast.LENGTH_SHORT).show();
                });
                Log.i(LIVE_TAG, "\u767b\u5f55\u56de\u653e\u5931\u8d25\uff1a" + e.getMessage());
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> showContentView());
                // The group id is set before the player opens. duration and recordId go to
                // ReplayPlayActivity, which reports back under LIVE_BACK_REQUEST_CODE.
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                //登录成功弹出回放页面
                Bundle bundle = new Bundle();
                bundle.putInt("duration", duration);
                bundle.putString("recordId", recordId);
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
            }
        }, loginInfo);
        // Login starts only after setLoginParams, so the listener is in place before any callback.
        DWLiveReplay.getInstance().startLogin();
    }

    private void liveQa() {
        // A catalog id below 1 (the "0" default, or a live catalog id of 0) only toasts. Otherwise
        // isLiveQa, which is false until a QaEvent arrives, decides whether PutQuestionActivity
        // opens with the teacher, course and catalog ids.
        if (Integer.parseInt(liveCatalogId) < 1) {
            Toast.makeText(LiveDetailNewV2Act.this, "\u53ea\u80fd\u5411\u6b63\u5728\u64ad\u653e\u7684\u7ae0\u8282\u95ee\u7b54\u4e13\u5bb6\u63d0\u95ee", Toast.LENGTH_SHORT).show();
        } else {
            if (isLiveQa) {
                Intent intent = new Intent();
                intent.setClass(LiveDetailNewV2Act.this, PutQuestionActivity.class);
                intent.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
                intent.putExtra("courseId", courseId);
                intent.putExtra("catalogId", liveCatalogId);
                startActivity(intent);
            } else {
                Toast.makeText(LiveDetailNewV2Act.this, "\u8be5\u7ae0\u8282\u4e0d\u5141\u8bb8\u63d0\u95ee!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQaEvent(QaEvent event) {
        liveCatalogId = String.valueOf(event.getLiveCatalogId());
        liveTeacherId = event.getLiveTeacherId();
        isLiveQa = event.isLiveQa();
    }

    /**
     * RxPermissions emits one Boolean for the four permissions together, true only when all are
     * granted. The room callbacks on the RoomManager singleton are installed before the checks,
     * and the room is opened with startActivity, not for result. The session's end therefore
     * arrives in onRoomExit instead of onActivityResult.
     */
    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String timeStamp, long startTime) {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public void onRoomError(int errorCode) {
                                    Toast.makeText(context, "\u8fdb\u5165\u76f4\u64ad\u95f4\u5931\u8d25-" + errorCode, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRoomExit(String webUrl) {
                                    // On exit the session closes like a live result: counting
                                    // stops, a flow is sent at 30 seconds or more, and the study
                                    // record is marked finished.
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(LIVE_TAG, "liveWatch\uff1astop_" + times + "s");
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "LIVE", "2"
                                                , String.valueOf(courseId), String.valueOf(materialId), String.valueOf(times));
                                        Log.i(LIVE_TAG, "sendRecord\uff1atimes=" + times + "_playerPosition=" + times);
                                    }
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().updateRecord(catalogId, times, times, StudyRecordHelper.FINISH_YES);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                                }

                                @Override
                                public void onRoomSuccess(String webUrl) {
                                    // Counting and study records start only once the room reports
                                    // success, not when the activity is launched.
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(LIVE_TAG, "liveWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().insertItem(courseId, courseId, catalogId, "LIVE", 1, materialId, StudyRecordHelper.FINISH_NO);//插入记录主表
                                    StudyRecordHelper.getHelper().insertRecord(courseId, courseId, catalogId, "LIVE", 1, StudyRecordHelper.FINISH_NO, 1);//插入记录子表
                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity act, String title, String imageUrl, String desc, String pageUrl, String classURL, String courseURL) {
                                    // Returning null offers no share window from inside the room.
                                    return null;
                                }
                            });

                            // Room id, user id and expiresIn must be non-empty before the join
                            // intent is built; each missing value has its own toast and stops the
                            // join.
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(context, "\u623f\u95f4Id\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(context, " \u7528\u6237Id\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Rejects when expiresIn is empty. expiresIn must still
                            // parse as an int below.
                            if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(context, " \u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = JoinEducationActivity.createIntent(LiveDetailNewV2Act.this, userId, safeKey, timeStamp, Integer.parseInt(expiresIn), roomId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "\u8fdb\u5165\u76f4\u64ad\u95f4\u9700\u8981\u60a8\u6388\u6743\u4f7f\u7528\u76f8\u5173\u6743\u9650", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
