/*
 * Hosts a web page inside an AgentWeb view, sends the login cookies with it, and exposes a
 * JsCallBack bridge so page scripts can drive native screens. Bridge callbacks can open course and
 * detail pages, log in to live and replay rooms through DWLive and DWLiveReplay, open RoomManager
 * classrooms, bind a Wechat account through ShareSDK, and save long-pressed data-URL images. Watch
 * time is tracked with shared state. The fields courseId, catalogId and materialId are filled by a
 * bridge callback before a room opens. The counter times is ticked once a second by timeHandler
 * and uploaded on each sendInterval by sendHandler, and StudyRecordHelper items are opened on a
 * start signal and closed on an exit signal. Start and exit signals come from SDK login callbacks,
 * EventBus events (ignored while stopReceiving is set), room callbacks and onActivityResult.
 */
package com.talrivel.saas.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bokecc.cloudclass.demo.util.LiveResultEvent;
import com.bokecc.cloudclass.demo.util.ParseMsgUtil;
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
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tttvideo.educationroom.Interface.RoomErrorInterface;
import com.tttvideo.educationroom.JoinEducationActivity;
import com.tttvideo.educationroom.RoomManager;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.AdvisoryActivity;
import com.talrivel.saas.activity.CouponActivity;
import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.activity.DateCheckInActivity;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.MyCourseAct;
import com.talrivel.saas.activity.MyMemberActivity;
import com.talrivel.saas.activity.MyOrderActivity;
import com.talrivel.saas.activity.MyQuestionActivity;
import com.talrivel.saas.activity.MyTopicActivity;
import com.talrivel.saas.activity.PersonalCenterActivity;
import com.talrivel.saas.activity.PrePromotionCenterActivity;
import com.talrivel.saas.activity.PromotionCenterActivity;
import com.talrivel.saas.activity.RechargeActivity;
import com.talrivel.saas.activity.SysFeedBackActivity;
import com.talrivel.saas.activity.SysSettingActivity;
import com.talrivel.saas.activity.SystemMessageActivity;
import com.talrivel.saas.activity.TotalIncomeActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.MeFragmentContract;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.ReloadWebEvent;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.presenter.MeFragmentPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.JsCallBack;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.ClosePop;
import com.talrivel.saas.widget.RechargePop;
import com.talrivel.saas.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the MeFragmentContract.View callbacks, only showCheckAgentSuccess does any work here; the
 * others have empty bodies, so their presenter results change nothing on this screen.
 */
public class H5Fragment extends BaseFragment<MeFragmentPresenter, PublicEntity> implements MeFragmentContract.View {
    @BindView(R.id.h5_root_view)
    FrameLayout h5RootView;
    @BindView(R.id.h5_dialog_view)
    View h5DialogView;
    /**
     * Built in initData and shown from the bridge's onRecharge, anchored to h5DialogView; picking
     * a price opens RechargeActivity with that price.
     */
    private RechargePop rechargePop;
    private String url;
    private AgentWeb mAgentWeb;
    /**
     * isInMySettlement and explain carry state from onOpenPromotionCenter across the asynchronous
     * presenter call into showCheckAgentSuccess.
     */
    private boolean isInMySettlement;
    private String explain;
    private final String PAGE_TAG = "H5Fragment";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment sets stopReceiving, so both onLiveResult handlers drop their events
        // until it is shown again.
        stopReceiving = hidden;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_h5_layout;
    }

    @Override
    protected int injectTarget() {
        return R.id.h5_root_view;
    }

    @Override
    protected void initView() {
        // Attaches this view to the presenter created by getPresenter before initData can call
        // mPresenter.checkAgentUser.
        mPresenter.attachView(this, getActivity());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs arguments with a "url" entry. The same url is reloaded later by onLoginRefresh,
        // even if the page has navigated elsewhere.
        url = getArguments().getString("url");
        getArguments().getInt(PAGE_TAG, 0);
        rechargePop = new RechargePop(requireActivity());
        // The price the popup reports is passed on as Constant.RECHARGE_PRICE in the bundle for
        // RechargeActivity.
        rechargePop.setOnRechargeItemClickLister(price -> {
            Bundle bundle = new Bundle();
            bundle.putDouble(Constant.RECHARGE_PRICE, price);
            startActivity(RechargeActivity.class, bundle);
        });
        //同步Cookie
        AgentWebConfig.syncCookie(
                Address.H5URL,
                "msid=" + DemoApplication.userLoginToken
        );
        // Both cookies are synced before go(url) below, so the first page request already carries
        // the msid login token and the noMobile flag. onActivityResult and onLoginRefresh repeat
        // this after the cookies are cleared or the token changes.
        AgentWebConfig.syncCookie(
                Address.H5URL,
                "noMobile=1"
        );
        // Only logs each resource the page loads, together with the stored user id. Page
        // navigation keeps AgentWeb's default behaviour.
        WebViewClient webViewClient = new WebViewClient() {

            @SuppressLint("NewApi")
            @SuppressWarnings("unused")
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                Log.i(PAGE_TAG, "webUrl:" + s);
                Log.i(PAGE_TAG, "userId:" + PreferencesUtils.getLong(requireActivity(), Constant.USERIDKEY, Constant.USERDEFAULTID));
            }
        };
        // The -1 values are MATCH_PARENT for width and height. The page starts loading at once.
        // From here mAgentWeb is non-null, which onPause, onResume, onDestroy and the bridge
        // callbacks depend on.
        mAgentWeb =
                AgentWeb.with(this)
                        .setAgentWebParent(h5RootView,
                                new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator(
                                getResources().getColor(R.color.main_color)
                        )
                        .setWebViewClient(webViewClient)
                        .createAgentWeb()
                        .ready()
                        .go(url);
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        // Handles long presses on the page's WebView so that inline images can be saved to the
        // device.
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // 只处理图片类型的长按
            if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE
                    && hitTestResult.getType() != WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                // Returning false for anything but an image or image link leaves the long press to
                // the WebView's default handling, such as text selection.
                return false;
            }
            // 只保存base64图片
            if (!TextUtils.isEmpty(hitTestResult.getExtra()) && hitTestResult.getExtra().contains("data:image")) {
                // Only data URLs of the form "data:image/...;base64,..." get the save dialog.
                // Images loaded by address are ignored because base64ToPicture can only decode
                // inline data.
                UsualDialog usualDialog = new UsualDialog();
                usualDialog.setMessage("保存图片到手机相册");
                usualDialog.setOnPositiveClickListener("确定", () -> {
                    Log.i("wtf", "H5_image：" + hitTestResult.getExtra());
                    // Decodes the data URL and writes the result to storage. savePictureToAlbum
                    // returns silently if decoding yields a null bitmap.
                    savePictureToAlbum(requireActivity(), base64ToPicture(hitTestResult.getExtra()));
                });
                usualDialog.setOnNegativeClickListener("取消", () -> {
                });
                usualDialog.show(getChildFragmentManager(), "SaveImageDialog");
            }
            // Returning true here consumes every image long press, including non-data-URL images
            // that got no dialog, so the WebView shows no default menu for them.
            return true;
        });

        // Each callback below runs when page script calls the matching method on the object
        // registered as "android" at the end of initData.
        JsCallBack jsCallBack = new JsCallBack();
        jsCallBack.setOnJsActionListener(new JsCallBack.OnJsActionListener() {
            @Override
            public void onBack() {
                // Steps the embedded page back through AgentWeb's history.
                mAgentWeb.back();
            }

            @Override
            public void onRecharge() {
                rechargePop.showPopupWindow(h5DialogView);
            }

            @Override
            public void onBindingWithWechat() {
                bindingWithWechat();
            }

            @Override
            public void onJsLog(String content) {
                Log.i("wtf", "JS Log：" + content);
            }

            @Override
            public void onEnterCourse(String type, String courseId, String courseImage, String courseName) {
                // Setting stopReceiving makes this fragment ignore live and replay events while
                // the detail screen is in front. It is cleared again only by
                // onHiddenChanged(false), onEnterClassLiveRoom or onReplay.
                stopReceiving = true;
                Bundle bundle = new Bundle();
                // toInt turns a missing or non-digit id into 0, so the detail screen still opens,
                // with course id 0.
                bundle.putInt(Constant.COURSEID, toInt(courseId));
                if ("LIVE".equals(type)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        startActivity(LiveDetailNewAct.class, bundle);
                    }
                } else if ("SMALL".equals(type)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else {
                        startActivity(ClassroomLiveDetailActivity.class, bundle);
                    }
                } else {
                    // Only course types other than LIVE and SMALL get the type, image and name
                    // extras, because only CourseDetailActivity and CourseDetailV2Activity are
                    // given them.
                    bundle.putString(Constant.COURSE_TYPE_KEY, type);
                    bundle.putString(Constant.COURSE_IMG_KEY, courseImage);
                    bundle.putString(Constant.COURSE_NAME, courseName);
                    if (DemoApplication.isNewDetail) {
                        startActivity(CourseDetailV2Activity.class, bundle);
                    } else {
                        startActivity(CourseDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onEnterLive(String liveId, String type) {
                stopReceiving = true;
                Bundle bundle = new Bundle();
                // Unlike onEnterCourse, a type other than "LIVE" or "SMALL" starts nothing here.
                // DemoApplication.isNewDetail picks the V2 screen in both branches.
                bundle.putInt(Constant.COURSEID, toInt(liveId));
                if ("LIVE".equals(type)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        startActivity(LiveDetailNewAct.class, bundle);
                    }
                } else if ("SMALL".equals(type)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else {
                        startActivity(ClassroomLiveDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onEnterLiveRoom(String roomId, String viewerToken, String userId, String courseId, String catalogId, String clientId) {
                // These three fields must be set before the room opens, because the tick, send and
                // StudyRecordHelper code reads them when watch time is saved.
                H5Fragment.this.courseId = courseId;
                H5Fragment.this.catalogId = catalogId;
                H5Fragment.this.materialId = clientId;
                String name = PreferencesUtils.getString(requireActivity(), Constant.USER_NAME_KEY);
                // An empty stored user name falls back to "Android用户". stopReceiving is left as it
                // is, so a live session entered this way is still affected by an earlier
                // onEnterCourse.
                enterLiveRoom(
                        roomId,
                        viewerToken,
                        TextUtils.isEmpty(name) ? "Android用户" : name,
                        userId
                );
            }

            @Override
            public void onEnterClassLiveRoom(String roomId, String viewerToken, String courseId, String catalogId, String clientId) {
                // Clearing stopReceiving lets LiveResultEvent and ReplayEvent posts from the class
                // room reach the onLiveResult handlers, which start and stop the watch timer.
                stopReceiving = false;
                H5Fragment.this.courseId = courseId;
                H5Fragment.this.catalogId = catalogId;
                H5Fragment.this.materialId = clientId;
                String name = PreferencesUtils.getString(requireActivity(), Constant.USER_NAME_KEY);
                // ParseMsgUtil drives the loading overlay through its callbacks: loading on start,
                // content view on success or failure, and a toast with the failure message.
                ParseMsgUtil.parseUrl(
                        requireActivity(),
                        roomId,
                        viewerToken,
                        TextUtils.isEmpty(name) ? "Android用户" : name,
                        new ParseMsgUtil.ParseCallBack() {
                            @Override
                            public void onStart() {
                                showLoadingView();
                            }

                            @Override
                            public void onSuccess() {
                                showContentView();
                            }

                            @Override
                            public void onFailure(String msg) {
                                showContentView();
                                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            }

            @Override
            public void enterLiveRoomBy3T(String roomId, String userId, String safeKey, String time, String expiresIn, String appId, String extra1, String extra2) {
                // open3TRoom takes expiresIn before safeKey and time. appId, extra1 and extra2 are
                // not passed on. Both 3T callbacks behave the same way.
                open3TRoom(roomId, userId, expiresIn, safeKey, time);
            }

            @Override
            public void enterClassLiveRoomBy3T(String roomId, String userId, String safeKey, String time, String expiresIn, String appId, String extra1, String extra2) {
                open3TRoom(roomId, userId, expiresIn, safeKey, time);
            }

            @Override
            public void onReplay(String type, String title, String point, String replayUrl, String courseId, String catalogId, String clientId, String userId, String roomId, String liveId, String recordId, String userName, String duration) {
                // Watch time for replays is recorded against the ids stored here. duration is kept
                // so enterReplayRoom can pass it to ReplayPlayActivity after the asynchronous
                // login.
                stopReceiving = false;
                H5Fragment.this.courseId = courseId;
                H5Fragment.this.catalogId = catalogId;
                H5Fragment.this.materialId = clientId;
                H5Fragment.this.duration = duration;
                switch (type) {
                    case "LIVE":
                        // Each run of digits in the stored name becomes a single "*"; for example
                        // "abc12de345" becomes "abc*de*".
                        String name = PreferencesUtils.getString(requireActivity(), Constant.USER_NAME_KEY).replaceAll("\\d+", "*");
                        enterReplayRoom(
                                userId,
                                roomId,
                                liveId,
                                recordId,
                                TextUtils.isEmpty(name) ? "Android用户" : name,
                                userName
                        );
                        break;
                    case "VIDEO":
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, title);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, point);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", toInt(duration));
                        // The result of LocalVideoPlayActivity comes back under
                        // LIVE_BACK_REQUEST_CODE, so onActivityResult saves its watch time. Here
                        // no timer is started first.
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        break;
                    case "huantuo":
                        // An empty replayUrl does nothing. Otherwise ticking starts as soon as
                        // AdvisoryActivity is launched, with no login step, and stops when its
                        // result reaches onActivityResult.
                        if (!TextUtils.isEmpty(replayUrl)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("WEB_URL", replayUrl);
                            bundle1.putString("title", "在线回放");
                            startActivityForResult(AdvisoryActivity.class, bundle1, LIVE_BACK_REQUEST_CODE);
                            // Resetting times and removing pending runnables before posting keeps
                            // a single tick chain, so the count cannot advance twice a second.
                            times = 0;
                            timeHandler.removeCallbacks(timeRunnable);
                            sendHandler.removeCallbacks(sendRunnable);
                            timeHandler.postDelayed(timeRunnable, 1000);
                            sendHandler.postDelayed(sendRunnable, sendInterval);
                            Log.i(LIVE_TAG, "liveBackWebWatch start");
                        }
                        break;
                }
            }

            @Override
            public void onOpenMember(String content, String title) {
                // A stored user id equal to Constant.USERDEFAULTID means nobody is logged in, so
                // LoginActivity opens instead.
                if (PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(Constant.USER_NAME_KEY, PreferencesUtils.getString(requireActivity(), Constant.USER_NAME_KEY));
                    bundle1.putString(Constant.USER_HEAD_URL, "userAvatarUrl");
                    startActivity(MyMemberActivity.class, bundle1);
                }
            }

            @Override
            public void onOpenPromotionCenter(boolean isPromoter, boolean isAgentUser, String promoterDesc) {
                if (PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // A promoter who is an agent user gets an async agent check. A promoter who is not
                // an agent user goes to PrePromotionCenterActivity. Anyone else sees a ClosePop.
                if (isPromoter) {
                    if (isAgentUser) {
                        isInMySettlement = false;
                        explain = promoterDesc;
                        // The answer arrives in showCheckAgentSuccess, which reads
                        // isInMySettlement and explain, so both are set first.
                        mPresenter.checkAgentUser();
                    } else {
                        startActivity(PrePromotionCenterActivity.class);
                    }
                } else {
                    ClosePop closePop = new ClosePop(getActivity());
                    closePop.showPopupWindow();
                }
            }

            @Override
            public void onOpenFunction(String key) {
                Log.i("wtf", "function key：" + key);
                // "setting" is the only key allowed without a login. Keys the switch does not list
                // fall through and do nothing.
                if (PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID && !key.equals("setting")) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Intent intent1;
                switch (key) {
                    case "userInfo":
                        intent1 = new Intent(getActivity(), PersonalCenterActivity.class);
                        // Request code 1000, shared with "setting", makes onActivityResult clear
                        // cookies, re-sync the login token and reload the page on RESULT_OK.
                        startActivityForResult(intent1, 1000);
                        break;
                    case "message":
                    case "messageCenter":
                        startActivity(SystemMessageActivity.class);
                        break;
                    case "download":
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("download", true);
                        startActivity(MyCourseAct.class, bundle1);
                        break;
                    case "myOrder":
                        startActivity(MyOrderActivity.class);
                        break;
                    case "liveSchedule"://直播课表
                        Bundle bundle10 = new Bundle();
                        // Each H5Activity page gets an int under the PAGE_TAG key ("H5Fragment")
                        // and a url of Address.H5URL plus a path constant.
                        bundle10.putInt(H5Fragment.this.PAGE_TAG, 6);
                        bundle10.putString("url", Address.H5URL + Address.LIVE_SCHEDULE_URL_LEVEL2);
                        startActivity(H5Activity.class, bundle10);
                        break;
                    case "myMember":
                        Toast.makeText(requireActivity(), "我的会员", Toast.LENGTH_SHORT).show();
                        break;
                    case "PromotionCenter":
                        Toast.makeText(requireActivity(), "推广中心", Toast.LENGTH_SHORT).show();
                        break;
                    case "myZuoye"://我的作业
                        Bundle bundle9 = new Bundle();
                        bundle9.putInt(H5Fragment.this.PAGE_TAG, 7);
                        bundle9.putString("url", Address.H5URL + Address.MY_WORK_URL);
                        startActivity(H5Activity.class, bundle9);
                        break;
                    case "myAnswer":
                        startActivity(MyQuestionActivity.class);
                        break;
                    case "myTopic":
                        startActivity(MyTopicActivity.class);
                        break;
                    case "calendar":
                        startActivity(DateCheckInActivity.class);
                        break;
                    case "discounts":
                        startActivity(CouponActivity.class);
                        break;
                    case "myAccount"://我的账户
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt(H5Fragment.this.PAGE_TAG, 1);
                        bundle4.putString("url", Address.H5URL + Address.ACCOUNT_URL);
                        startActivity(H5Activity.class, bundle4);
                        break;
                    case "myExam":
                        H5Fragment.this.startActivity(ExamMyHistoryActivity.class);
                        break;
                    case "learnCenter"://学习中心
                        Bundle bundle8 = new Bundle();
                        bundle8.putInt(H5Fragment.this.PAGE_TAG, 5);
                        bundle8.putString("url", Address.H5URL + Address.STUDY_CENTER_URL_LEVEL2);
                        startActivity(H5Activity.class, bundle8);
                        break;
                    case "myIntegral"://我的积分
                        Bundle bundle5 = new Bundle();
                        bundle5.putInt(H5Fragment.this.PAGE_TAG, 2);
                        bundle5.putString("url", Address.H5URL + Address.CREDIT_URL);
                        startActivity(H5Activity.class, bundle5);
                        break;
                    case "setting":
                        startActivityForResult(SysSettingActivity.class, 1000);
                        break;
                    case "feedback":
                        startActivity(SysFeedBackActivity.class);
                        break;
                }
            }

            @Override
            public void onReLogin() {
                startActivity(LoginActivity.class, bundleHere);
            }
        });
        // Registers jsCallBack with AgentWeb's JavaScript interface holder, so page scripts reach
        // it under the name "android"; for example, window.android.onBack().
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", jsCallBack);
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataSuccess(PublicEntity data) {

    }

    @Override
    public void showDataError(String result) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity data) {

    }

    @Override
    public void showCouponData(List<CouponActivityEntity.EntityBean> entityBeans) {

    }

    @Override
    public void takeCouponSuccess(boolean isTakeCenter, boolean isGetSuccess) {

    }

    @Override
    public void showIntegralName(String integralName, boolean isCreditOpen) {

    }

    @Override
    public void onPause() {
        // Forwards the fragment lifecycle to AgentWeb so the WebView pauses and resumes with the
        // fragment.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removing every pending callback stops the tick and send chains, which would otherwise
        // keep re-posting themselves after the fragment is gone.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
        // Clears the web disk cache and all cookies, including the msid login cookie synced in
        // initData, before the WebView is destroyed.
        AgentWebConfig.clearDiskCache(requireActivity());
        AgentWebConfig.removeAllCookies();
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void setAdapter() {

    }


    /**
     * Values for Message.what, sent from the ShareSDK listener to the main-looper handler.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;

    private void bindingWithWechat() {
        // SSOSetting(false) is applied before authorize. The outcome reaches the page only through
        // handler, which calls back into JS on MSG_COMPLETE.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> data) {
                // Each listener outcome is packed into a Message. obj holds the Platform on
                // complete or cancel and the Throwable on error; arg2 carries the action code.
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = action;
                msg.obj = plat;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg2 = action;
                msg.obj = t;
                handler.sendMessage(msg);
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform plat, int action) {
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = action;
                msg.obj = plat;
                handler.sendMessage(msg);
            }
        });
        // Starts authorization. One of the three listener methods above reports the result later.
        platform.authorize();
    }

    /**
     * Bound to the main looper, so the JS call and the toast run on the UI thread whichever thread
     * ShareSDK reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_CANCEL:
                break;
            case MSG_COMPLETE:
                Platform platform = (Platform) msg.obj;
                // Passes the authorized user id from the platform database to the page function
                // appBindAccountWxNextFn so the page can finish binding.
                mAgentWeb.getJsAccessEntrace().quickCallJs("appBindAccountWxNextFn", platform.getDb().getUserId());
                break;
            case MSG_ERROR:
                // The toast shows "失败:" followed by the exception message; a null message shows as
                // "失败:null".
                String expName = ((Throwable) msg.obj).getMessage();
                expName = "失败:" + expName;
                showShortToast(expName);
                break;
        }
        // Returning false marks the message as not fully handled by this callback.
        return false;
    });

    /**
     * Returns null for an empty string or one with no comma. Otherwise it decodes the text after
     * the first comma as base64.
     */
    public Bitmap base64ToPicture(String base64) {
        if (!TextUtils.isEmpty(base64) && base64.contains(",")) {
            // For "data:image/png;base64,iVBOR..." this keeps "iVBOR...". With more commas, only
            // the segment between the first and second comma is used.
            base64 = base64.split(",")[1];
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image,
            // and savePictureToAlbum then returns without saving.
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        return null;
    }

    public void savePictureToAlbum(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Files go under "shareImage" in external storage, named by the current millisecond, for
        // example "1700000000000.jpg". Two saves in the same millisecond share a name and the
        // second overwrites the first.
        String saveFolder = Environment.getExternalStorageDirectory().getPath() + "/shareImage/";
        String imageName = System.currentTimeMillis() + ".jpg";
        File file = new File(saveFolder + imageName);
        try {
            // Creates the folder and an empty file first; FileOutputStream then writes over it.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting; the PNG or other source format is
                // re-encoded as JPEG.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws. The
                // IOException still reaches the catch below.
                fileOutputStream.close();
            }
            Toast.makeText(requireActivity(), "已保存到手机相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFolder + imageName)));
    }

    private final String LIVE_TAG = "liveTag";
    /**
     * Request codes that onActivityResult uses to tell a live session (100) from a replay or video
     * (200). 1000 is used inline for profile and settings.
     */
    private int LIVE_REQUEST_CODE = 100;
    private int LIVE_BACK_REQUEST_CODE = 200;
    /**
     * Set by the bridge callbacks before a room opens, then read by sendRunnable, intervalListener
     * and every save path. toLong and toInt map null or non-digit values to 0.
     */
    private String courseId;
    private String catalogId;
    private String materialId;
    private String duration;
    /**
     * Seconds counted by timeRunnable since the last reset. It is used both as the watched time
     * and as the play position in every record saved.
     */
    private int times;
    /**
     * While true, both EventBus onLiveResult handlers return at once. It is set by
     * onHiddenChanged, onEnterCourse and onEnterLive, and cleared by onEnterClassLiveRoom and
     * onReplay.
     */
    private boolean stopReceiving;

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment.
     */
    private Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {

        @Override

        public void run() {

            // One increment per second. A 90-second session leaves times at 90, as long as every
            // start path removed earlier callbacks before posting.
            times++;
            Log.i(LIVE_TAG, "tick times=" + times);

            // Re-posting itself keeps the count going; only removeCallbacks or
            // removeCallbacksAndMessages stops it.
            timeHandler.postDelayed(this, 1000);
        }
    };

    private Handler sendHandler = new Handler();
    /**
     * The delay, in milliseconds, between interim uploads by sendRunnable. It is read once from
     * Address.INTERVAL_SEND_RECORD.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;

    Runnable sendRunnable = new Runnable() {

        @Override

        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            // Uploads the running count as both watched time and position while the session
            // continues; the stop paths send a final record of their own.
            RecordStudyTools.getInstance().savePlayRecordFlow(
                    courseId
                    , catalogId
                    , String.valueOf(times)
                    , "LIVE"
                    , "2"
                    , courseId
                    , materialId
                    , String.valueOf(times)
            );
            // Re-posts after sendInterval, like timeRunnable, so uploads repeat until a stop path
            // removes the callback.
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Shows the loading view, fills LoginInfo, registers the login listener and then starts the
     * SDK login. Playback and timing begin only in onLogin.
     */
    private void enterLiveRoom(String roomId, String viewerToken, String viewerName, String userId) {
        showLoadingView();
        // 用户登录参数
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        // An empty user id falls back to Address.LIVE_ID.
        if (TextUtils.isEmpty(userId)) {
            loginInfo.setUserId(Address.LIVE_ID);
        } else {
            loginInfo.setUserId(userId);
        }
        loginInfo.setGroupId(DemoApplication.shopKey);
        // The shop key is appended to the display name; for example, "Android用户" becomes
        // "Android用户" followed by DemoApplication.shopKey.
        loginInfo.setViewerName(viewerName + DemoApplication.shopKey);
        loginInfo.setViewerToken(viewerToken);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                // The result comes back with LIVE_REQUEST_CODE, which is the branch in
                // onActivityResult that stops the timer and closes the record.
                startActivityForResult(LivePlayActivity.class, LIVE_REQUEST_CODE);
                Log.i("wtf", "liveTime：start");
                // Starts counting from zero for this session and clears any chains left from an
                // earlier room before posting new ones.
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveWatch start");
                // Removing before adding keeps intervalListener registered once even if a start
                // path runs twice.
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, StudyRecordHelper.FINISH_NO, 1L);

                // UI changes are posted to the UI thread because the SDK callback may arrive on
                // another thread.
                requireActivity().runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            @Override
            public void onException(DWLiveException e) {
                // On login failure, only the loading view is cleared and a toast shown. No timer
                // has been started, so there is nothing to stop.
                requireActivity().runOnUiThread(() -> {
                    showContentView();
                    showShortToast("进入直播间失败");
                });
                Log.i("wtf", "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);
        // setDWLiveLoginParams must come first so startLogin uses this loginInfo and reports to
        // this listener.
        DWLive.getInstance().startLogin();
    }

    /**
     * Called from onReplay with the masked stored name as userName and the bridge's userName as
     * password, which becomes the viewer token.
     */
    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId, String userName, String password) {
        showLoadingView();
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        // As for live login, an empty user id falls back to Address.LIVE_ID.
        if (TextUtils.isEmpty(ccId)) {
            replayLoginInfo.setUserId(Address.LIVE_ID);
        } else {
            replayLoginInfo.setUserId(ccId);
        }
        replayLoginInfo.setGroupId(DemoApplication.shopKey);
        // 房间号
        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setLiveId(liveId);
        // 录播录制id
        replayLoginInfo.setRecordId(recordId);
        replayLoginInfo.setViewerName(userName);
        replayLoginInfo.setViewerToken(password);
        Log.i("wtf", "ccId：" + ccId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + userName);
        // The listener only opens the player. Watch timing for replays starts later, from
        // ReplayEvent status 1 in onLiveResult.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {

            @Override
            public void onLogin(TemplateInfo userInfo) {
                // The loading view is cleared on the UI thread; the player launch below runs on
                // whatever thread the SDK calls back on.
                requireActivity().runOnUiThread(() -> {
                    showContentView();
                });
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                Bundle bundle = new Bundle();
                bundle.putInt("duration", toInt(duration));
                bundle.putString("recordId", recordId);
                // duration goes through toInt, so a missing or non-digit value becomes 0. The
                // result returns under LIVE_BACK_REQUEST_CODE.
                startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
            }

            @Override
            public void onException(DWLiveException e) {
                requireActivity().runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(requireActivity(), "回放失败", Toast.LENGTH_SHORT).show();
                });
                Log.i("wtf", "登录回放失败：" + e.getMessage());
            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * Called by StudyRecordHelper's update engine on each interval. It writes the current count
     * into the open item and record without marking them finished.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            // times is used as the duration, position and progress value alike.
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_NO);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent event) {
        // Events posted while stopReceiving is set, for example after onEnterCourse or while
        // hidden, are dropped entirely.
        if (stopReceiving) return;
        // A start event resets the count, restarts both chains and opens a new unfinished
        // StudyRecordHelper item and record. Any other event closes them.
        if (event.isStart()) {
            times = 0;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            Log.i(LIVE_TAG, "liveWatch start");
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, StudyRecordHelper.FINISH_NO, 1L);
            StudyRecordHelper.getHelper().startUpdateEngine();
        } else {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch stop_" + times + "s");
            // Sessions under 30 seconds get no final upload. For example, times 29 sends nothing
            // here and times 30 sends, but the StudyRecordHelper record below is finished in both
            // cases.
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        courseId
                        , catalogId
                        , String.valueOf(times)
                        , "LIVE"
                        , "2"
                        , courseId
                        , materialId
                        , String.valueOf(times)
                );
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            // Unregisters the listener first, so no interval update writes FINISH_NO after the
            // record is marked FINISH_YES, then posts and stops the engine.
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
            StudyRecordHelper.getHelper().stopUpdateEngine();
            StudyRecordHelper.getHelper().clearOnIntervalListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent event) {
        if (stopReceiving) return;
        // Status 1 resets and starts, 2 resumes ticking without reset, 3 halts ticking but keeps
        // the count, and 4 saves and finishes. Other values do nothing.
        switch (event.getStatus()) {
            case 1:
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(LIVE_TAG, "liveBackRoomWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, StudyRecordHelper.FINISH_NO, 1L);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2:
                // Resume posts without removing first, so a status 2 arriving while already
                // ticking would add a second chain.
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            // Only the runnables stop; the StudyRecordHelper engine and listener keep running, so
            // interval updates keep writing the paused count.
            case 3:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(
                            courseId
                            , catalogId
                            , String.valueOf(times)
                            , "LIVE"
                            , "2"
                            , courseId
                            , materialId
                            , String.valueOf(times)
                    );
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }
                // A count of 0 means no timing happened, so nothing is closed. The count is then
                // zeroed so a repeated status 4 saves nothing twice.
                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                    StudyRecordHelper.getHelper().stopUpdateEngine();
                    StudyRecordHelper.getHelper().clearOnIntervalListener();
                }
                times = 0;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK fall through every branch, leaving the timer running
        // until another stop signal or onDestroy.
        if (resultCode == Activity.RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            // Same 30-second rule as the event handlers: times 45 uploads 45 as both values, and
            // times 10 only finishes the local record.
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        courseId
                        , catalogId
                        , String.valueOf(times)
                        , "LIVE"
                        , "2"
                        , courseId
                        , materialId
                        , String.valueOf(times)
                );
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
            StudyRecordHelper.getHelper().stopUpdateEngine();
            StudyRecordHelper.getHelper().clearOnIntervalListener();
        } else if (resultCode == Activity.RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            int playerTime = 0;
            // Only when data is null is the StudyRecordHelper record closed here, and then as
            // FINISH_NO. With data present it stays open.
            if (data != null) {
                playerTime = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
                StudyRecordHelper.getHelper().stopUpdateEngine();
                StudyRecordHelper.getHelper().clearOnIntervalListener();
            }
            // For example, an extra "time" of 120 with times 40 uploads 40 and 120, while null
            // data with times 40 uploads 40 and 40. This branch passes "1" where the live paths
            // pass "2".
            if (playerTime >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        courseId
                        , catalogId
                        , String.valueOf(times)
                        , "LIVE"
                        , "1"
                        , courseId
                        , materialId
                        , String.valueOf(playerTime)
                );
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(
                        courseId
                        , catalogId
                        , String.valueOf(times)
                        , "LIVE"
                        , "1"
                        , courseId
                        , materialId
                        , String.valueOf(times)
                );
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // Clears the cache and cookies, then re-syncs both cookies so the reloaded page sees
            // the login token from profile or settings.
            AgentWebConfig.clearDiskCache(requireActivity());
            AgentWebConfig.removeAllCookies();
            AgentWebConfig.syncCookie(
                    Address.H5URL,
                    "msid=" + DemoApplication.userLoginToken
            );
            AgentWebConfig.syncCookie(
                    Address.H5URL,
                    "noMobile=1"
            );

            // Reloads the current page, unlike onLoginRefresh, which goes back to the original
            // url.
            mAgentWeb.getUrlLoader().reload();
        }
    }

    @Override
    public MeFragmentPresenter getPresenter() {
        // Called to create mPresenter; each call builds a new MeFragmentPresenter bound to the
        // current activity.
        return new MeFragmentPresenter(getActivity());
    }

    @Override
    public void showCheckAgentSuccess(BaseBean<Integer> bean) {
        // isInMySettlement is only written in onOpenPromotionCenter, so its last value decides
        // which screen opens.
        if (isInMySettlement) {
            startActivity(TotalIncomeActivity.class);
        } else {
            // An entity of 2 opens PromotionCenterActivity with the explain text saved from
            // promoterDesc; any other value only toasts the server message.
            if (bean.getEntity() == 2) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("explain", explain);
                startActivity(PromotionCenterActivity.class, bundle1);
            } else {
                showShortToast(bean.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(ReloadWebEvent event) {
        // Only msid is re-synced here; the noMobile cookie is not cleared on this path, so it
        // stays.
        AgentWebConfig.syncCookie(
                Address.H5URL,
                "msid=" + DemoApplication.userLoginToken
        );
        // Loads the url from the arguments again rather than reloading whatever page is showing.
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
    }

    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String time) {
        // All five values must be non-empty and expiresIn must be all digits, or a toast shows and
        // nothing is requested.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(expiresIn) || TextUtils.isEmpty(safeKey) || TextUtils.isEmpty(time)) {
            Toast.makeText(requireActivity(), "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isNumeric(expiresIn)) {
            Toast.makeText(requireActivity(), "参数类型错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // RxPermissions emits a single true only when all four permissions are granted; one denial
        // gives false.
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
                            // The error interface is set before JoinEducationActivity starts, so
                            // RoomManager's success and exit callbacks drive the same timing and
                            // record steps as the other room types.
                            RoomManager
                                    .getInstance()
                                    .setRoomErrorInterface(new RoomErrorInterface() {
                                        @Override
                                        public void onRoomError(int code) {
                                            Toast.makeText(requireActivity(), "进入直播间失败-" + code, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRoomExit(String roomId) {
                                            // On exit the timer stops and the record is closed as
                                            // FINISH_YES; the upload happens only when at least 30
                                            // seconds were counted.
                                            timeHandler.removeCallbacks(timeRunnable);
                                            sendHandler.removeCallbacks(sendRunnable);
                                            Log.i(LIVE_TAG, "live/RoomWatch：stop_" + times + "s");
                                            if (times >= 30) {
                                                RecordStudyTools.getInstance().savePlayRecordFlow(
                                                        courseId
                                                        , catalogId
                                                        , String.valueOf(times)
                                                        , "LIVE"
                                                        , "2"
                                                        , courseId
                                                        , materialId
                                                        , String.valueOf(times)
                                                );
                                                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                            }
                                            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                                            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
                                            StudyRecordHelper.getHelper().postRecord("LIVE", true);
                                            StudyRecordHelper.getHelper().stopUpdateEngine();
                                            StudyRecordHelper.getHelper().clearOnIntervalListener();
                                        }

                                        @Override
                                        public void onRoomSuccess(String roomId) {
                                            // Entering the room starts timing from zero and opens
                                            // a new unfinished StudyRecordHelper item and record,
                                            // as the other start paths do.
                                            times = 0;
                                            timeHandler.removeCallbacks(timeRunnable);
                                            sendHandler.removeCallbacks(sendRunnable);
                                            timeHandler.postDelayed(timeRunnable, 1000);
                                            sendHandler.postDelayed(sendRunnable, sendInterval);
                                            Log.i(LIVE_TAG, "live/RoomWatch start");
                                            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                            StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                            StudyRecordHelper.getHelper().insertItem(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, toLong(materialId), StudyRecordHelper.FINISH_NO);
                                            StudyRecordHelper.getHelper().insertRecord(toLong(courseId), toLong(courseId), toLong(catalogId), "LIVE", 1L, StudyRecordHelper.FINISH_NO, 1L);
                                            StudyRecordHelper.getHelper().startUpdateEngine();
                                        }

                                        @Override
                                        public PopupWindow showShareWindow(Activity activity, String title, String requestUrl, String icon, String describe, String room_id, String password) {
                                            // Returns null, so no share window is offered from the
                                            // classroom.
                                            return null;
                                        }
                                    });

                            if (TextUtils.isEmpty(roomId)){
                                Toast.makeText(requireActivity(),"房间Id不能为空",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)){
                                Toast.makeText(requireActivity()," 用户Id不能为空",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(expiresIn) && TextUtils.isEmpty(safeKey) && TextUtils.isEmpty(time)){
                                Toast.makeText(requireActivity()," 数据不能为空",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // expiresIn was checked to be all digits, so toInt parses it; userId,
                            // safeKey and time pass through unchanged.
                            Intent joinViewIntent = JoinEducationActivity.createIntent(
                                    requireActivity(),
                                    userId,
                                    safeKey,
                                    time,
                                    toInt(expiresIn),
                                    roomId
                            );
                            startActivity(joinViewIntent);
                        } else {
                            // Shown when any of the four permissions is refused; the room does not
                            // open.
                            Toast.makeText(requireActivity(), "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //判断字符串是否是纯数字
    private boolean isNumeric(String str) {
        // Null and empty both give false, so toLong and toInt map them to 0.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() must cover the whole string: "123" passes, while "12a", "-5" and "1.5" fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private long toLong(String num) {
        // A null, empty or non-digit id becomes 0L; for example "42" gives 42 and "x42" gives 0.
        return isNumeric(num) ? Long.parseLong(num) : 0L;
    }

    private int toInt(String num) {
        // Same rule as toLong, giving an int; for example "300" gives 300 and "" gives 0.
        return isNumeric(num) ? Integer.parseInt(num) : 0;
    }
}
