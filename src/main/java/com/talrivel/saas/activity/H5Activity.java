/*
 * Hosts an AgentWeb WebView that loads the url passed in the launch Intent, sends login cookies
 * with it, and exposes a JsCallBack bridge so page scripts can trigger native work: recharge,
 * WeChat account binding, poster sharing, course detail screens, and live, replay and classroom
 * players from several SDKs. While a session plays, two main-thread Handlers count watched seconds
 * in times and report them at intervals through RecordStudyTools, while StudyRecordHelper keeps a
 * local item and record in step. Sessions start and stop from SDK login callbacks, EventBus
 * events, room callbacks or onActivityResult. Each start resets times and reposts both runnables;
 * most stops remove them, send a final record once 30 seconds are reached and mark the local
 * record finished. File inputs on the page go through UploadHandler, which builds chooser or
 * capture intents and answers the WebView callback when onActivityResult returns the FILE_SELECTED
 * request.
 */
package com.talrivel.saas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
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
import com.githang.statusbar.StatusBarCompat;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tttvideo.educationroom.Interface.RoomErrorInterface;
import com.tttvideo.educationroom.JoinEducationActivity;
import com.tttvideo.educationroom.RoomManager;
import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.course96k.LocalVideoPlayActivity;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.JsCallBack;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.RecordStudyTools;
import com.talrivel.saas.util.StudyRecordHelper;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.widget.RechargePop;
import com.talrivel.saas.widget.UsualDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends BaseActivity {
    private final String PAGE_TAG = "H5Activity";
    private AgentWeb mAgentWeb;

    private RechargePop rechargePop;

    @BindView(R.id.h5_root_view)
    FrameLayout h5RootView;

    @BindView(R.id.h5_dialog_view)
    View h5DialogView;

    /**
     * When true, both onLiveResult handlers return at once. onEnterCourse and onEnterLive set it
     * to true. onEnterClassLiveRoom and onReplay set it back to false. It starts false, and the
     * onEnterLiveRoom path leaves it unchanged.
     */
    private boolean stopReceiving;
    /**
     * Request code for LivePlayActivity; onActivityResult ends the live timing session when this
     * request comes back with RESULT_OK.
     */
    private int LIVE_REQUEST_CODE = 100;
    /**
     * Request code shared by every replay or playback screen (local video, web playback and replay
     * room), so all three results go through the same branch of onActivityResult.
     */
    private int LIVE_BACK_REQUEST_CODE = 200;
    private final String LIVE_TAG = "liveTag";

    /**
     * Share metadata read from the launch Intent in initData. The WeChat and QQ poster shares use
     * these as title, link, text and image. Any of them is null when its extra is absent.
     */
    private String shareUrl, shareImageUrl, title, info;

    /**
     * Identifiers of the session being timed, kept as strings from the page. The JS callbacks set
     * them before a player starts, and they are converted at each use with toLong or toInt, which
     * turn empty or non-digit values into 0. Only onReplay sets duration.
     */
    private String courseId, catalogId, materialId, duration;

    private Handler timeHandler = new Handler();
    /**
     * Seconds watched in the current session. timeRunnable adds one per tick, each start path
     * resets it to 0, and every record sent or stored by this activity takes its value from here.
     */
    private int times;

    /**
     * Adds one second and reposts itself after 1000 ms, so a single post keeps it counting until
     * removeCallbacks is called on timeHandler. Two chains posted at once would count two per
     * second, so the start paths remove it before posting it again.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times = times + 1;
            Log.i(LIVE_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };

    private Handler sendHandler = new Handler();
    /**
     * Delay in milliseconds between periodic reports. It is passed straight to postDelayed, both
     * for the first post and for every repost inside sendRunnable.
     */
    private int sendInterval = Address.INTERVAL_SEND_RECORD;

    /**
     * Sends the running total every sendInterval ms with the status argument "1", while the stop
     * paths send "2". times is passed both as the watched seconds and as the position argument. It
     * reposts itself until removed, just like timeRunnable.
     */
    Runnable sendRunnable = new Runnable() {

        @Override
        public void run() {
            Log.i(LIVE_TAG, "sendRecord：times=" + times);
            RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", "1", courseId, materialId, String.valueOf(times));
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Called from StudyRecordHelper's update engine. It writes the current times into the local
     * item and into the record keyed by catalogId, both still marked FINISH_NO. The start paths
     * remove it and then add it again, and the stop paths remove it before writing the FINISH_YES
     * values.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_NO);
        }
    };

    @Override
    protected View injectTarget() {
        // Gives the base class the same frame that later hosts the WebView.
        return findViewById(R.id.h5_root_view);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // url can be null when the extra is missing; it is handed unchanged to AgentWeb's go()
        // further down.
        String url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        title = intent.getStringExtra("title");
        info = intent.getStringExtra("info");
        shareImageUrl = intent.getStringExtra("shareImageUrl");

        // tag only selects a status bar colour. Tags 2, 3 and 7 give white, and 0 (the default
        // when the extra is absent) or any unlisted value leaves the colour unchanged.
        int tag = intent.getIntExtra("tag", 0);

        Log.i(PAGE_TAG, "url：" + url);

        switch (tag) {
            case 1:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f1624d"));
                break;
            case 2:
            case 3:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                break;
            case 5:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#eff6fe"));
                break;
            case 6:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#3e83e5"));
                break;
            case 7:
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
                break;
            default:
                break;
        }

        // Built once per activity and shown when the page calls onRecharge. Picking a price opens
        // RechargeActivity with that price stored as a double under RECHARGE_PRICE.
        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(price -> {
            Bundle bundle = new Bundle();
            bundle.putDouble(Constant.RECHARGE_PRICE, price);
            startActivity(RechargeActivity.class, bundle);
        });

        // Both cookies are set for H5URL before go(url) runs, so the first page request already
        // carries the login token as msid together with noMobile=1. If this moved after loading,
        // the first page would be fetched without them.
        AgentWebConfig.syncCookie(Address.H5URL, "msid=" + DemoApplication.userLoginToken);
        AgentWebConfig.syncCookie(Address.H5URL, "noMobile=1");
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String webUrl) {
                super.onLoadResource(view, webUrl);
                // onLoadResource only logs each resource URL and the stored user id; it does not
                // change loading.
                Log.i(PAGE_TAG, "webUrl:" + webUrl);
                Log.i(PAGE_TAG, "userId:" + PreferencesUtils.getLong(H5Activity.this, Constant.USERIDKEY, Constant.USERDEFAULTID));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Any URL that contains tel: opens the dialer instead of loading. The number is
                // the text after the last colon, so tel:12345 dials 12345. Returning true keeps
                // the WebView from trying to load it.
                if (request.getUrl() != null && request.getUrl().toString().contains("tel:")) {
                    String phoneNumber = request.getUrl().toString().substring(request.getUrl().toString().lastIndexOf(":") + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                    return true;
                }

                // URLs starting with alipays are handed to an external app through ACTION_VIEW. If
                // no app can take them, startActivity throws and a toast asks the user to install
                // the client. The method returns true either way, so the WebView never loads that
                // scheme itself.
                if (request.getUrl() != null && request.getUrl().toString().startsWith("alipays")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(H5Activity.this, "请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    return true;
                }

                // Every other URL keeps AgentWeb's default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // The permission request answers later, so the method returns true at once, which
                // tells the WebView that filePathCallback will be answered. Both branches do
                // answer it: with the picked file, or with null when permission is denied.
                RxPermissions rxPermissions = new RxPermissions(H5Activity.this);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    String[] types = fileChooserParams.getAcceptTypes();
                                    String raw = "";
                                    for (int i = 0; i < types.length; i++) {
                                        if (types[i] == null || types[i].length() == 0) {
                                            continue;
                                        }
                                        raw += types[i] + ";";
                                    }
                                    if (raw.length() == 0) {
                                        raw = "*/*";
                                    }
                                    // UploadHandler works with one Uri while this WebView callback
                                    // expects an array. The adapter wraps a result into a
                                    // one-element array and passes null through unchanged for a
                                    // cancel.
                                    ValueCallback<Uri> callback = value -> filePathCallback.onReceiveValue(value != null ? new Uri[]{value} : null);
                                    // A new handler is made for each request and kept in
                                    // mUploadHandler, so that onActivityResult can route the
                                    // FILE_SELECTED result to it. Passing "filesystem" makes
                                    // openFileChooser look for a capture= entry in the type list.
                                    mUploadHandler = new UploadHandler(new Controller());
                                    mUploadHandler.openFileChooser(callback, raw, "filesystem");
                                } else {
                                    filePathCallback.onReceiveValue(null);
                                    Toast.makeText(H5Activity.this, "需要授权相机和存储权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                return true;
            }

        };

        // Places the WebView inside h5RootView filling it, shows a progress indicator in
        // main_color, installs both clients above, and then starts loading url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(h5RootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.main_color))
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // Returns false for other hit types so that the WebView's own long-press handling
            // runs. Image and link hits are consumed with true, even when no dialog is offered.
            if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                return false;
            }
            // Only inline data:image URIs get the save dialog, because base64ToPicture decodes the
            // text after the comma. An image that is referenced by a normal URL gets no dialog.
            if (!TextUtils.isEmpty(hitTestResult.getExtra()) && hitTestResult.getExtra().contains("data:image")) {
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("保存图片到手机相册");
                dialog.setOnPositiveClickListener("确定", () -> {
                    Log.i(PAGE_TAG, "H5_image：" + hitTestResult.getExtra());
                    // base64ToPicture returns null when there is no comma, and savePictureToAlbum
                    // returns early on null, so a malformed URI saves nothing and shows no toast.
                    savePictureToAlbum(H5Activity.this, base64ToPicture(hitTestResult.getExtra()));
                });
                dialog.setOnNegativeClickListener("取消", () -> {
                });
                dialog.show(getSupportFragmentManager(), "SaveImageDialog");
            }
            return true;
        });

        JsCallBack jsCallBack = new JsCallBack();

        jsCallBack.setOnJsActionListener(new JsCallBack.OnJsActionListener() {
            @Override
            public void onBack() {
                // back() is true when AgentWeb stepped back in its history. The activity only
                // closes when there is no page to go back to.
                if (mAgentWeb.back()) {
                    return;
                }
                finish();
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
            public void onJsLog(String log) {
                Log.i("PAGE_TAG", "JS Log：" + log);
            }

            @Override
            public void onEnterCourse(String courseType, String courseId, String courseImg, String courseName) {
                // Opening a detail screen sets stopReceiving, so EventBus session events no longer
                // reach this activity. LIVE and SMALL open their live detail screens, choosing the
                // V2 activity when isNewDetail is set. Any other type opens course detail with the
                // type, image and name added. A non-numeric courseId is sent as 0.
                stopReceiving = true;
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, toInt(courseId));
                if ("LIVE".equals(courseType)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        startActivity(LiveDetailNewAct.class, bundle);
                    }
                } else if ("SMALL".equals(courseType)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else {
                        startActivity(ClassroomLiveDetailActivity.class, bundle);
                    }
                } else {
                    bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
                    bundle.putString(Constant.COURSE_IMG_KEY, courseImg);
                    bundle.putString(Constant.COURSE_NAME, courseName);
                    if (DemoApplication.isNewDetail) {
                        startActivity(CourseDetailV2Activity.class, bundle);
                    } else {
                        startActivity(CourseDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onEnterLive(String courseId, String courseType) {
                // Same routing as onEnterCourse for LIVE and SMALL. Any other course type opens
                // nothing, although stopReceiving is still set.
                stopReceiving = true;
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, toInt(courseId));
                if ("LIVE".equals(courseType)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(LiveDetailNewV2Act.class, bundle);
                    } else {
                        startActivity(LiveDetailNewAct.class, bundle);
                    }
                } else if ("SMALL".equals(courseType)) {
                    if (DemoApplication.isNewDetail) {
                        startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    } else {
                        startActivity(ClassroomLiveDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onEnterLiveRoom(String roomId, String password, String ccId, String courseId, String catalogId, String materialId) {
                // The ids are stored before login because enterLiveRoom's callback and every later
                // record call read these fields. An empty stored user name is replaced by a fixed
                // default viewer name, and ccId becomes the SDK user id.
                H5Activity.this.courseId = courseId;
                H5Activity.this.catalogId = catalogId;
                H5Activity.this.materialId = materialId;
                String viewerName = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                enterLiveRoom(roomId, password, TextUtils.isEmpty(viewerName) ? "Android用户" : viewerName, ccId);
            }

            @Override
            public void onEnterClassLiveRoom(String liveId, String acceptToken, String courseId, String catalogId, String materialId) {
                // Clears stopReceiving so that later LiveResultEvent and ReplayEvent posts are
                // handled for this session. ParseMsgUtil shows the loading view on start, and
                // restores the content view on success or on failure, adding a toast with the
                // error message on failure.
                stopReceiving = false;
                H5Activity.this.courseId = courseId;
                H5Activity.this.catalogId = catalogId;
                H5Activity.this.materialId = materialId;

                String viewerName = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                ParseMsgUtil.parseUrl(H5Activity.this, liveId, acceptToken, TextUtils.isEmpty(viewerName) ? "Android用户" : viewerName, new ParseMsgUtil.ParseCallBack() {
                    @Override
                    public void onStart() {
                        H5Activity.this.showLoadingView();
                    }

                    @Override
                    public void onSuccess() {
                        H5Activity.this.showContentView();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        H5Activity.this.showContentView();
                        Toast.makeText(H5Activity.this.context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void enterLiveRoomBy3T(String roomId, String userId, String safeKey, String time, String expiresIn, String appId, String extra1, String extra2) {
                // Both 3T entry points take the same path, with the arguments reordered to
                // open3TRoom's order of roomId, userId, expiresIn, safeKey, time.
                open3TRoom(roomId, userId, expiresIn, safeKey, time);
            }

            @Override
            public void enterClassLiveRoomBy3T(String roomId, String userId, String safeKey, String time, String expiresIn, String appId, String extra1, String extra2) {
                open3TRoom(roomId, userId, expiresIn, safeKey, time);
            }

            @Override
            public void onReplay(String courseType, String courseName, String videoCode, String videoUrl, String courseId, String catalogId, String materialId, String ccId, String roomId, String liveId, String recordId, String password, String duration) {
                // Stores the ids and duration before branching, since enterReplayRoom's login
                // callback reads duration and the record calls read the ids. A courseType that
                // matches none of the cases does nothing.
                stopReceiving = false;
                H5Activity.this.courseId = courseId;
                H5Activity.this.catalogId = catalogId;
                H5Activity.this.materialId = materialId;
                H5Activity.this.duration = duration;
                switch (courseType) {
                    case "VIDEO":
                        // Plays the recording in the local player with isLiveBack set. No timer
                        // starts here. The player's result comes back under
                        // LIVE_BACK_REQUEST_CODE, where its "time" extra is used as the position.
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.COURSE_NAME, courseName);
                        bundle.putString(Constant.DOWNLOAD_VIDEOCODE, videoCode);
                        bundle.putBoolean("isLiveBack", true);
                        bundle.putInt("duration", toInt(duration));
                        bundle.putInt("materialId", toInt(materialId));
                        bundle.putInt("packCourseId", toInt(courseId));
                        bundle.putInt("courseId", toInt(courseId));
                        bundle.putInt("catalogId", toInt(catalogId));
                        startActivityForResult(LocalVideoPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                        break;
                    case "LIVE":
                        String viewerName = PreferencesUtils.getString(H5Activity.this, Constant.USER_NAME_KEY);
                        // Every run of digits in the name becomes a single asterisk, so
                        // abc123def45 becomes abc*def*. The empty check comes after this, so an
                        // empty name still falls back to the default.
                        viewerName = viewerName.replaceAll("\\d+", "*");
                        enterReplayRoom(ccId, roomId, liveId, recordId, TextUtils.isEmpty(viewerName) ? "Android用户" : viewerName, password);
                        break;
                    case "huantuo":
                        // A web replay only starts when videoUrl is non-empty. Timing starts here
                        // straight after the launch rather than from an event, and it ends when
                        // WebPlaybackActivity returns under LIVE_BACK_REQUEST_CODE.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            Bundle webBundle = new Bundle();
                            webBundle.putString("WEB_URL", videoUrl);
                            webBundle.putString("title", "在线回放");
                            webBundle.putInt("materialId", toInt(materialId));
                            webBundle.putInt("packCourseId", toInt(courseId));
                            webBundle.putInt("courseId", toInt(courseId));
                            webBundle.putInt("catalogId", toInt(catalogId));
                            startActivityForResult(WebPlaybackActivity.class, webBundle, LIVE_BACK_REQUEST_CODE);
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
            public void onReLogin() {
                // Opens login with the base class's bundleHere and closes this page, so Back does
                // not return here.
                startActivity(LoginActivity.class, bundleHere);
                finish();
            }

            @Override
            public void copyPosterUrl(String url) {
                // The toast is shown before the clipboard is written. The URL is stored as plain
                // text under the label "Label".
                Toast.makeText(H5Activity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
            }

            @Override
            public void sharePosterWithWechat() {
                // isClientValid checks for the installed client first; without it only a toast is
                // shown. The link goes through setUrl here, while the QQ share below uses
                // setTitleUrl for the same field.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isClientValid()) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(4);
                    sp.setTitle(title);
                    sp.setUrl(shareUrl);
                    sp.setText(info);
                    sp.setImageUrl(shareImageUrl);
                    ShareSDK.getPlatform(Wechat.NAME).share(sp);
                } else {
                    ToastUtil.showShort("请安装微信客户端");
                }
            }

            @Override
            public void sharePosterWithQQ() {
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                if (platform.isClientValid()) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(4);
                    sp.setTitle(title);
                    sp.setTitleUrl(shareUrl);
                    sp.setText(info);
                    sp.setImageUrl(shareImageUrl);
                    ShareSDK.getPlatform(QQ.NAME).share(sp);
                } else {
                    ToastUtil.showShort("请安装QQ客户端");
                }
            }
        });

        // Exposes jsCallBack to page scripts under the name android. The listener set above
        // receives the actions that JsCallBack reports.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", jsCallBack);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_layout;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void onPause() {
        // Pauses the WebView before the activity's own pause; onResume resumes it in the same
        // order.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes every pending tick and report first, so neither runnable fires on a destroyed
        // activity. Then it detaches from EventBus and the study record engine, clears AgentWeb's
        // disk cache, and destroys the WebView before super.
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().stopUpdateEngine();
        AgentWebConfig.clearDiskCache(this);
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Lets AgentWeb use the Back key for its page history first. The activity only gets the
        // key when there is no page to go back to.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * what codes for handler, set by the WeChat authorize listener in bindingWithWechat.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;

    /**
     * Runs on the main looper, so the listener results reach toasts and the WebView on the UI
     * thread whatever thread delivers them. Returning false only means the message is not marked
     * as fully handled by this callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_CANCEL:
                break;
            case MSG_ERROR: {
                Throwable t = (Throwable) msg.obj;
                String message = "失败:" + t.getMessage();
                Toast.makeText(H5Activity.this, message, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_COMPLETE:
                Platform platform_callback = (Platform) msg.obj;
                // A successful bind passes the platform's user id to the page function
                // appBindAccountWxNextFn. A cancel does nothing, and an error only shows a toast
                // with the message.
                mAgentWeb.getJsAccessEntrace().quickCallJs("appBindAccountWxNextFn", platform_callback.getDb().getUserId());
                break;
        }
        return false;
    });

    /**
     * Sets a listener on the WeChat platform object and starts authorize. Each of the three
     * outcomes is wrapped in a Message carrying the action in arg2 and is sent to handler, so this
     * method itself returns before any result arrives.
     */
    private void bindingWithWechat() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = action;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg2 = action;
                msg.obj = t;
                handler.sendMessage(msg);
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = action;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        platform.authorize();
    }

    public Bitmap base64ToPicture(String base64Data) {

        // Takes the part after the first comma, so data:image/png;base64,<payload> decodes only
        // <payload>. Base64.decode throws IllegalArgumentException on bad input, and
        // decodeByteArray returns null when the bytes are not an image.
        if (!TextUtils.isEmpty(base64Data) && base64Data.contains(",")) {
            String[] res = base64Data.split(",");
            byte[] bytes = Base64.decode(res[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap;
        }
        return null;
    }

    public void savePictureToAlbum(Context context, Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        // Writes to a shareImage folder on external storage, named by the current millisecond
        // time. Two saves in the same millisecond would therefore share one file.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/shareImage/";
        // 图片名字用时间戳表示
        String fileName = (System.currentTimeMillis() + ".jpg");
        File file = new File(dirPath + fileName);
        try {
            //先创建.file的创建
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG quality. The stream is closed in finally even
                // when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The success toast uses the base class's context field, while the scan broadcast
            // below goes through the context argument.
            Toast.makeText(this.context, "已保存到手机相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this.context, "保存失败", Toast.LENGTH_SHORT).show();
            // On an IOException the method returns before the media scan, so nothing is announced
            // for a failed write.
            return;
        }
        // 保存图片后发送广播通知更新数据库
        Uri uri = Uri.parse("file://" + dirPath + fileName);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

    }

    private void enterLiveRoom(String roomId, String password, String viewerName, String userId) {
        // The loading view stays until one of the login callbacks restores the content view.
        showLoadingView();
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        // An empty user id from the page falls back to Address.LIVE_ID. The viewer name gets
        // shopKey appended with no separator, and password becomes the viewer token.
        if (TextUtils.isEmpty(userId)) {
            loginInfo.setUserId(Address.LIVE_ID);
        } else {
            loginInfo.setUserId(userId);
        }
        loginInfo.setGroupId(DemoApplication.shopKey);
        loginInfo.setViewerName(viewerName + DemoApplication.shopKey);
        loginInfo.setViewerToken(password);

        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // A successful login launches the player for LIVE_REQUEST_CODE, then resets and
                // restarts timing and opens a local item and record for the course, marked
                // FINISH_NO. The view change and the engine start run through runOnUiThread, so
                // they happen on the UI thread.
                LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                startActivityForResult(LivePlayActivity.class, LIVE_REQUEST_CODE);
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

                runOnUiThread(() -> {
                    H5Activity.this.showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });

            }

            @Override
            public void onException(DWLiveException e) {
                // A login failure only restores the content view, shows a toast and logs; no
                // timing starts.
                runOnUiThread(() -> {
                    H5Activity.this.showContentView();
                    Toast.makeText(H5Activity.this, "进入直播间失败", Toast.LENGTH_SHORT).show();
                });
                Log.i(LIVE_TAG, "登录失败" + e.getLocalizedMessage());
            }
        }, loginInfo);

        // startLogin must come after setDWLiveLoginParams, because the listener and loginInfo are
        // handed over there.
        DWLive.getInstance().startLogin();
    }

    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId, String viewerName, String password) {
        showLoadingView();
        final ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        // Same fallback as enterLiveRoom: an empty ccId uses Address.LIVE_ID. Unlike the live
        // path, the viewer name here has no shopKey appended.
        if (TextUtils.isEmpty(ccId)) {
            replayLoginInfo.setUserId(Address.LIVE_ID);
        } else {
            replayLoginInfo.setUserId(ccId);
        }
        replayLoginInfo.setGroupId(DemoApplication.shopKey);
        replayLoginInfo.setRoomId(roomId);
        replayLoginInfo.setLiveId(liveId);
        replayLoginInfo.setRecordId(recordId);
        replayLoginInfo.setViewerName(viewerName);
        replayLoginInfo.setViewerToken(password);

        Log.i(PAGE_TAG, "ccId：" + ccId);
        Log.i(PAGE_TAG, "roomId：" + roomId);
        Log.i(PAGE_TAG, "liveId：" + liveId);
        Log.i(PAGE_TAG, "recordId：" + recordId);
        Log.i(PAGE_TAG, "userName：" + viewerName);

        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {

                                                      @Override
                                                      public void onException(DWLiveException exception) {
                                                          H5Activity.this.runOnUiThread(() -> {
                                                              showContentView();
                                                              Toast.makeText(context, "回放失败", Toast.LENGTH_SHORT).show();
                                                          });
                                                          Log.i(LIVE_TAG, "登录回放失败：" + exception.getMessage());
                                                      }

                                                      @Override
                                                      public void onLogin(TemplateInfo templateInfo) {
                                                          // Success opens ReplayPlayActivity with the duration
                                                          // stored by onReplay and the recordId. Timing does
                                                          // not start here; it starts when a ReplayEvent with
                                                          // status 1 arrives.
                                                          H5Activity.this.runOnUiThread(() -> {
                                                              showContentView();
                                                          });
                                                          LiveSDKHelper.setGroupId(DemoApplication.shopKey);
                                                          Bundle bundle = new Bundle();
                                                          bundle.putInt("duration", toInt(duration));
                                                          bundle.putString("recordId", recordId);
                                                          startActivityForResult(ReplayPlayActivity.class, bundle, LIVE_BACK_REQUEST_CODE);
                                                      }
                                                  }
                , replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(LiveResultEvent event) {

        // Events are dropped while stopReceiving is set, so a session event arriving after the
        // page opened a detail screen neither resets nor posts records.
        if (stopReceiving) {
            return;
        }

        // A start resets times, restarts both runnables, registers intervalListener and opens a
        // FINISH_NO item and record, the same sequence that the SDK login callbacks use.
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
            // A stop always writes the local item and record as FINISH_YES and posts them.
            // RecordStudyTools only gets a final "2" report when at least 30 seconds were counted:
            // 29 seconds sends none, 30 sends one.
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);

            Log.i(LIVE_TAG, "liveWatch stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", "2", courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent event) {

        if (stopReceiving) {
            return;
        }

        // Status 1 starts a session, 2 resumes the counters without resetting times, 3 pauses
        // them, and 4 ends the session. Any other status is ignored.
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
                // Resuming keeps the count from the pause, so 40 seconds, a pause, then 20 more
                // gives a total of 60. Nothing is removed before posting, so this relies on status
                // 3 having removed both runnables.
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

                Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", "2", courseId, materialId, String.valueOf(times));
                    Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }

                // The local record is only finished when some time was counted. times is then
                // reset, so a second status 4 with no start in between sends nothing.
                if (times > 0) {
                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                    StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
                    StudyRecordHelper.getHelper().postRecord("LIVE", true);
                }

                times = 0;
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns for requests 100 and 200 run the stop logic; any other result
        // code for them does nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);

            Log.i(LIVE_TAG, "liveWatch：stop_" + times + "s");
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", "2", courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

            // Finishes the local item and record as FINISH_YES with the counted seconds and posts
            // them, whether or not the 30-second report was sent.
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
            StudyRecordHelper.getHelper().postRecord("LIVE", true);
        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);

            Log.i(LIVE_TAG, "liveBackWatch：stop_" + times + "s");
            int playerPosition = 0;
            // Without a data Intent the local record is posted still marked FINISH_NO. With data,
            // the player's "time" extra becomes the position and the local record is not touched
            // here.
            if (data != null) {
                playerPosition = data.getIntExtra("time", 0);
            } else {
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_NO);
                StudyRecordHelper.getHelper().postRecord("LIVE", true);
            }

            // The player's position wins when it reaches 30: times 10 and time 120 sends "10" with
            // position "120". When it is below 30, times alone decides: times 45 and time 20 sends
            // 45 for both.
            if (playerPosition >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", "1", courseId, materialId, String.valueOf(playerPosition));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", "1", courseId, materialId, String.valueOf(times));
                Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }

        } else if (requestCode == Controller.FILE_SELECTED) {
            // Routes the picker result to the UploadHandler made in onShowFileChooser; without one
            // the result is dropped.
            if (null == mUploadHandler) return;
            mUploadHandler.onResult(resultCode, data);
        }
    }

    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String time) {
        // All five values must be non-empty and expiresIn must be digits only; otherwise one of
        // two toasts is shown and nothing opens. Permissions are then requested before the room is
        // joined.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(safeKey) && !TextUtils.isEmpty(time)) {

            if (!isNumeric(expiresIn)) {
                Toast.makeText(this, "参数类型错误", Toast.LENGTH_SHORT).show();
                return;
            }

            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The error interface is set on the RoomManager singleton, so each
                                // call replaces the one set before. Room exit and room success
                                // carry the stop and start sequences used for the other live
                                // paths.
                                RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {

                                    @Override
                                    public PopupWindow showShareWindow(Activity activity, String shareTitle, String shareImage, String shareDesc, String shareUrl, String signStr, String currencySum) {
                                        return null;
                                    }

                                    @Override
                                    public void onRoomError(int code) {
                                        Toast.makeText(context, "进入直播间失败-" + code, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onRoomExit(String type) {
                                        timeHandler.removeCallbacks(timeRunnable);
                                        sendHandler.removeCallbacks(sendRunnable);

                                        Log.i(LIVE_TAG, "live/RoomWatch：stop_" + times + "s");
                                        if (times >= 30) {
                                            RecordStudyTools.getInstance().savePlayRecordFlow(courseId, catalogId, String.valueOf(times), "LIVE", "2", courseId, materialId, String.valueOf(times));
                                            Log.i(LIVE_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                        }

                                        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                        StudyRecordHelper.getHelper().updateItem(times, StudyRecordHelper.FINISH_YES);
                                        StudyRecordHelper.getHelper().updateRecord(toLong(catalogId), times, times, StudyRecordHelper.FINISH_YES);
                                        StudyRecordHelper.getHelper().postRecord("LIVE", true);
                                    }

                                    @Override
                                    public void onRoomSuccess(String code) {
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

                                });
                                if (TextUtils.isEmpty(roomId)) {
                                    Toast.makeText(context, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(userId)) {
                                    Toast.makeText(context, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(expiresIn) && TextUtils.isEmpty(safeKey) && TextUtils.isEmpty(time)) {
                                    Toast.makeText(context, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    // expiresIn passed the digit check above, so toInt converts
                                    // it, giving 0 only for digit strings too long for parseInt.
                                    Intent intent = JoinEducationActivity.createIntent(H5Activity.this, userId, safeKey, time, toInt(expiresIn), roomId);
                                    startActivity(intent);
                                }

                            } else {
                                Toast.makeText(H5Activity.this.context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } else {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
        }
    }

    //正则：判断字符串是否是数字
    private boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() needs the whole string to be digits, so "007" passes while "-3", "1.5" and "
        // 12" fail. The star would also accept an empty string, which is why empty input is
        // rejected first.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private long toLong(String param) {
        // Non-digit or empty input gives 0, so "12" becomes 12 and "abc" becomes 0. A digit string
        // longer than a long can hold still passes isNumeric, and then parseLong throws
        // NumberFormatException.
        return isNumeric(param) ? Long.parseLong(param) : 0;
    }

    private int toInt(String param) {
        // Same rule as toLong with int range: "2147483648" is all digits, so it reaches parseInt,
        // which throws NumberFormatException.
        return isNumeric(param) ? Integer.parseInt(param) : 0;
    }

    /**
     * Set on each file chooser request and read in onActivityResult; null until the page first
     * opens a file input.
     */
    UploadHandler mUploadHandler;

    /**
     * Handle a return from the filechooser.
     */
    class UploadHandler {
        /*
         * The Object used to inform the WebView of the file to upload.
         */
        private ValueCallback<Uri> mUploadMessage;
        /**
         * Path the camera was told to write to. createCameraIntent sets it, openFileChooser clears
         * it first, and onResult reads it when RESULT_OK arrives with no Intent.
         */
        private String mCameraFilePath;
        /**
         * Becomes true once onResult has answered the WebView; handled() exposes it.
         */
        private boolean mHandled;
        private boolean mCaughtActivityNotFoundException;
        /**
         * Gives access to the hosting activity for the media scan broadcast.
         */
        private Controller mController;

        public UploadHandler(Controller controller) {
            mController = controller;
        }

        String getFilePath() {
            return mCameraFilePath;
        }

        boolean handled() {
            return mHandled;
        }

        void onResult(int resultCode, Intent intent) {
            if (resultCode == Activity.RESULT_CANCELED && mCaughtActivityNotFoundException) {
                // Couldn't resolve an activity, so skip this result.
                mCaughtActivityNotFoundException = false;
                return;
            }

            // A cancel or a missing Intent gives null, which reports no file to the WebView; only
            // RESULT_OK with an Intent supplies its data Uri.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK)
                    ? null : intent.getData();

            // As we ask the camera to save the result of the user taking
            // a picture, the camera application does not return anything other
            // than RESULT_OK. So we need to check whether the file we expected
            // was written to disk in the in the case that we
            // did not get an intent returned but did get a RESULT_OK. If it was,
            // we assume that this result has came back from the camera.
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    mController.getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // The WebView is answered exactly once per result, with the picked Uri, the camera
            // file, or null.
            mUploadMessage.onReceiveValue(result);
            mHandled = true;
            mCaughtActivityNotFoundException = false;
        }

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Only one request per handler can be pending. Since onShowFileChooser builds a new
            // handler each time, this check only affects a second call on the same instance.
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            String[] types = acceptType.split(";");
            String mimeType = types[0];
            String finalCapture = capture.length() > 0 ? capture : "filesystem";
            if (capture.equals("filesystem")) {
                for (String type : types) {
                    String[] pair = type.split("=");
                    if (pair.length == 2) {
                        //noinspection SpellCheckingInspection
                        if ("capture".equals(pair[0])) {
                            finalCapture = pair[1];
                        }
                    }
                }
            }
            // Cleared so that a path left over from an earlier pick cannot be taken as a new
            // camera photo; only createCameraIntent sets it again.
            mCameraFilePath = null;
            Intent intent = null;
            // With camera capture requested, the camera opens alone. Otherwise a chooser is shown
            // where the camera is an extra option and the picker of that type is the main target;
            // the video and audio branches follow the same pattern.
            if (mimeType.equals("image/*")) {
                if (finalCapture.equals("camera")) {
                    startActivityForResult(createCameraIntent(), Controller.FILE_SELECTED);
                    return;
                } else {
                    intent = createChooserIntent(createCameraIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
                }
            } else if (mimeType.equals("video/*")) {
                if (finalCapture.equals("camcorder")) {
                    startActivityForResult(createCamcorderIntent(), Controller.FILE_SELECTED);
                    return;
                } else {
                    intent = createChooserIntent(createCamcorderIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("video/*"));
                }
            } else if (mimeType.equals("audio/*")) {
                if (finalCapture.equals("microphone")) {
                    startActivityForResult(createSoundRecorderIntent(), Controller.FILE_SELECTED);
                    return;
                } else {
                    intent = createChooserIntent(createSoundRecorderIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("audio/*"));
                }
            } else {
                // Any other first type gets the any-file picker with the camera offered beside it.
                intent = createDefaultOpenableIntent();
            }
            startActivityForResult(intent, Controller.FILE_SELECTED);
        }

        /**
         * The intents passed in become extra choices through EXTRA_INITIAL_INTENTS, and the caller
         * adds the main target as EXTRA_INTENT.
         */
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "选择上传文件");
            return chooser;
        }

        private Intent createOpenableIntent(String type) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream of the
            // given MIME type.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            return intent;
        }

        private Intent createDefaultOpenableIntent() {
            // Create and return a chooser with the default OPENABLE
            // action and the camera.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent chooser = createChooserIntent(createCameraIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        /**
         * Each call picks a new millisecond-named file under DCIM/browser-photos and stores its
         * path in mCameraFilePath as a side effect, even when the intent only ends up in a
         * chooser. The camera writes there through EXTRA_OUTPUT, which onResult depends on.
         */
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() +
                    File.separator + "browser-photos");
            //noinspection ResultOfMethodCallIgnored
            cameraDataDir.mkdirs();
            mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator +
                    System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
            return cameraIntent;
        }

        private Intent createCamcorderIntent() {
            // No output path is set, so the recorder's result Uri comes back in the returned
            // Intent.
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        private Intent createSoundRecorderIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }

    }

    class Controller {

        /**
         * Request code for the file chooser. It must stay distinct from 100 and 200 so that
         * onActivityResult sends the result here.
         */
        final static int FILE_SELECTED = 4;

        Activity getActivity() {
            // Returns the enclosing activity, which UploadHandler uses to send the media scan
            // broadcast.
            return H5Activity.this;
        }
    }
}
