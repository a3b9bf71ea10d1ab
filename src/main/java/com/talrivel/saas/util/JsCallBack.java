/*
 * Bridges calls from web page script to native code: each method marked for script access posts a
 * task to the main-thread handler, and that task forwards the call and its arguments to the one
 * registered listener if it is set. The listener is read when the task runs, not when the script
 * calls, so setting or clearing it in between changes who receives the call. Replay requests are
 * queued as a separate task object given this instance, while notifyReplay offers the same
 * null-checked forwarding to code in the package. The nested interface defines the callbacks, and
 * those from onOpenFunction on have empty defaults.
 */
package com.talrivel.saas.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public class JsCallBack {
    /**
     * Single receiver for every bridged call. It is written by setOnJsActionListener and read
     * inside tasks on the main thread, and while it is null each call is dropped silently.
     */
    private OnJsActionListener onJsActionListener;
    /**
     * Bound to the main looper, so every posted task runs on the UI thread. The WebView invokes
     * methods exposed to script on another thread, so listener code that touches views depends on
     * this hop. Tasks run in the order they were posted.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    //返回
    @JavascriptInterface
    public void goBack() {
        // Posting returns at once, so the script never waits for the listener and gets no result
        // back from it.
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onBack();
            }
        });
    }

    //充值
    @JavascriptInterface
    public void recharge() {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onRecharge();
            }
        });
    }

    //绑定微信
    @JavascriptInterface
    public void bindingWithWechat() {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onBindingWithWechat();
            }
        });
    }

    //接收日志
    @JavascriptInterface
    public void jsLog(String result) {
        // The log text is passed on unchanged, and a null from script stays null.
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onJsLog(result);
            }
        });
    }

    //课程跳转
    @JavascriptInterface
    public void enterCourse(String courseId, String eduSubjectId, String siteId, String tagName) {
        // Arguments are forwarded by position in the order received. The listener's parameter
        // names for this callback differ, so a receiver must read them by position: courseId
        // arrives as its first argument and eduSubjectId as its second.
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onEnterCourse(courseId, eduSubjectId, siteId, tagName);
            }
        });
    }

    //直播跳转
    @JavascriptInterface
    public void enterLive(String liveId, String liveName) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onEnterLive(liveId, liveName);
            }
        });
    }

    //直播间跳转
    @JavascriptInterface
    public void enterLiveRoom(String liveId, String liveTitle, String teacherImg, String teacherName,
                              String contact, String liveCover) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onEnterLiveRoom(liveId, liveTitle, teacherImg,
                        teacherName, contact, liveCover);
            }
        });
    }

    //班级直播间跳转
    @JavascriptInterface
    public void enterClassLiveRoom(String liveId, String liveTitle, String teacherImg,
                                   String teacherName, String contact) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onEnterClassLiveRoom(liveId, liveTitle, teacherImg,
                        teacherName, contact);
            }
        });
    }

    //点播跳转
    @JavascriptInterface
    public void replay(String lessonId, String lessonName, String enableTime, String extension1,
                       String extension2, String extension3, String extension4, String extension5,
                       String extension6, String extension7, String extension8, String extension9,
                       String extension10) {
        // The thirteen strings are captured in a task object together with this instance instead
        // of a lambda. The task goes on the same main-thread handler, so its order relative to the
        // other bridged calls is kept.
        deliver.post(new JsCallBackReplayTask(this, lessonId, lessonName, enableTime, extension1,
                extension2, extension3, extension4, extension5, extension6, extension7,
                extension8, extension9, extension10));
    }

    /**
     * Package-visible so that code outside this class can deliver a replay to the listener. It
     * does not post to the handler itself, so a caller running off the main thread reaches the
     * listener on that thread.
     */
    void notifyReplay(String lessonId, String lessonName, String enableTime, String extension1,
                      String extension2, String extension3, String extension4, String extension5,
                      String extension6, String extension7, String extension8, String extension9,
                      String extension10) {
        if (onJsActionListener != null) {
            onJsActionListener.onReplay(lessonId, lessonName, enableTime, extension1,
                    extension2, extension3, extension4, extension5, extension6, extension7,
                    extension8, extension9, extension10);
        }
    }

    //功能跳转
    @JavascriptInterface
    public void openFunction(String functionKey) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onOpenFunction(functionKey);
            }
        });
    }

    //开通会员
    @JavascriptInterface
    public void openMember(String vipId, String vipName) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onOpenMember(vipId, vipName);
            }
        });
    }

    //宣传中心
    @JavascriptInterface
    public void openPromotionCenter(boolean isHide, boolean isShare, String url) {
        // Booleans from script arrive as Java booleans. url is passed as the listener's third
        // argument, which the interface names headTitle.
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onOpenPromotionCenter(isHide, isShare, url);
            }
        });
    }

    //重新登录
    @JavascriptInterface
    public void reLogin() {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.onReLogin();
            }
        });
    }

    //3t直播间
    @JavascriptInterface
    public void enterLiveRoomBy3T(String liveId, String liveTitle, String teacherImg, String teacherName,
                                  String contact, String liveCover, String userData, String pushUrl) {
        // The 3T variants forward to listener methods without the on prefix. Those methods have
        // empty defaults, so a listener that does not override them ignores these calls.
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.enterLiveRoomBy3T(liveId, liveTitle, teacherImg, teacherName,
                        contact, liveCover, userData, pushUrl);
            }
        });
    }

    //3t班级直播间
    @JavascriptInterface
    public void enterClassLiveRoomBy3T(String liveId, String liveTitle, String teacherImg, String teacherName,
                                       String contact, String userData, String pushUrl, String passPhrase) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.enterClassLiveRoomBy3T(liveId, liveTitle, teacherImg, teacherName,
                        contact, userData, pushUrl, passPhrase);
            }
        });
    }

    //复制宣传中心海报
    @JavascriptInterface
    public void copyPath(String url) {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.copyPosterUrl(url);
            }
        });
    }

    //分享微信宣传中心
    @JavascriptInterface
    public void shareWxPath() {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.sharePosterWithWechat();
            }
        });
    }

    //分享QQ宣传中心
    @JavascriptInterface
    public void shareQQPath() {
        deliver.post(() -> {
            if (onJsActionListener != null) {
                onJsActionListener.sharePosterWithQQ();
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery, including for tasks already
     * queued but not yet run.
     */
    public void setOnJsActionListener(OnJsActionListener onJsActionListener) {
        this.onJsActionListener = onJsActionListener;
    }

    /**
     * Callbacks reached through the bridge methods run on the main thread. Methods up to onReplay
     * must be implemented; the rest default to doing nothing.
     */
    public interface OnJsActionListener {
        void onBack();

        void onRecharge();

        void onBindingWithWechat();

        void onJsLog(String log);

        void onEnterCourse(String eduSubjectId, String courseId, String availableCourses, String availableServices);

        @Deprecated
        void onEnterLive(String liveId, String liveName);

        void onEnterLiveRoom(String liveId, String liveTitle, String teacherImg, String teacherName, String contact, String liveCover);

        void onEnterClassLiveRoom(String liveId, String liveTitle, String teacherImg, String teacherName, String contact);

        void onReplay(String lessonId, String lessonName, String enableTime, String extension1, String extension2,
                      String extension3, String extension4, String extension5, String extension6,
                      String extension7, String extension8, String extension9, String extension10);

        default void onOpenFunction(String functionKey) {
        }

        //h5中选择会员
        default void onOpenMember(String vipId, String vipName) {
        }

        //h5中点击宣传中心
        default void onOpenPromotionCenter(boolean isHide, boolean isShare, String headTitle) {
        }

        //重新登录
        default void onReLogin(){

       }

        //3t直播间
        default void enterLiveRoomBy3T(String liveId, String liveTitle, String teacherImg, String teacherName,
                       String contact, String liveCover, String userData, String pushUrl){

       }

        //3t班级直播间
        default void enterClassLiveRoomBy3T(String liveId, String liveTitle, String teacherImg, String teacherName,
                                        String contact, String userData, String pushUrl, String passPhrase){

       }
       //复制H5海报地址
        default void copyPosterUrl(String url){

        }

        //H5分享海报至微信
        default void sharePosterWithWechat(){

        }

        //H5分享海报至QQ
        default void sharePosterWithQQ(){

        }
    }
}
