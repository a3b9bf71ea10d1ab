/*
 * Sends study and page statistics without waiting for a result, through a single lazily created
 * instance. Each public method resets the shared ParameterUtils map, fills it, signs it and passes
 * the Retrofit call to send. send subscribes on the IO scheduler and only logs failures. The
 * reset, put and sign steps must stay together inside one method, because the map is shared and
 * the timestamp sent has to be the one that was signed.
 */
package com.talrivel.saas.util;

import android.os.Build;
import android.util.Log;

import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.PublicEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * 学习与访问的埋点：观看流水、页面访问次数、登录设备。上报失败只记日志，不影响页面。
 */
public class RecordStudyTools {

    private static final String TAG = "RecordStudy";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RecordStudyTools instance;

    /**
     * Collects the subscription of every report made through send.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private RecordStudyTools() {
    }

    public static RecordStudyTools getInstance() {
        if (instance == null) {
            synchronized (RecordStudyTools.class) {
                if (instance == null) {
                    instance = new RecordStudyTools();
                }
            }
        }
        return instance;
    }

    /**
     * Read again from preferences on every call, so a login or logout takes effect; with no stored
     * id this is Constant.USERDEFAULTID as text.
     */
    private static String userId() {
        return String.valueOf(PreferencesUtils.getLong(DemoApplication.getAppContext(), Constant.USERIDKEY));
    }

    /**
     * 观看流水
     *
     * @param courseId        课程ID
     * @param catalogId       章节ID
     * @param studyTime       本次观看秒数
     * @param materialTypeKey VIDEO 或 LIVE
     * @param status          1 观看中，2 结束
     * @param buyCourseId     购买的课程(套餐)ID
     * @param materialId      素材ID
     * @param position        播放位置(秒)
     */
    public void savePlayRecordFlow(String courseId, String catalogId, String studyTime, String materialTypeKey, String status,
                                   String buyCourseId, String materialId, String position) {
        // resetParams must come first: it starts a new map with a fresh timestamp and drops the
        // previous request's parameters.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId());
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("studyTime", studyTime);
        ParameterUtils.putParams("materialTypeKey", materialTypeKey);
        ParameterUtils.putParams("status", status);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("materialId", materialId);
        ParameterUtils.putParams("position", position);
        // The signature and the timestamp are both taken from this one map, so they describe the
        // same set of parameters.
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // userId() is read again here from the same preference as the value that was put into the
        // map.
        send("savePlayRecordFlow", RetrofitUtil.getDemoApi().savePlayRecordFlow("YOUR_API_KEY", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                userId(), courseId, catalogId, studyTime, materialTypeKey, status, buyCourseId, materialId, position));
    }

    /**
     * 页面访问：1 首页，2 课程详情，3 直播详情，5 分类，8 首页的更多
     */
    public void savePageCount(String pageType) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId());
        ParameterUtils.putParams("pageType", pageType);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        send("savePageCount", RetrofitUtil.getDemoApi().savePageCount("YOUR_API_KEY", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                userId(), pageType));
    }

    /**
     * 登录后记下所用的设备
     */
    public void recordUserDevice() {
        // Manufacturer and model are joined with a space, and the OS release is prefixed with
        // "Android ".
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        String osVersion = "Android " + Build.VERSION.RELEASE;
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId());
        ParameterUtils.putParams("deviceModel", deviceModel);
        ParameterUtils.putParams("osVersion", osVersion);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        send("recordUserDevice", RetrofitUtil.getDemoApi().recordUserDevice("YOUR_API_KEY", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP),
                userId(), deviceModel, osVersion));
    }

    private void send(String what, Observable<PublicEntity> call) {
        // Subscribing starts the request at once: it runs on the IO scheduler and the result is
        // handled on the main thread.
        disposable.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An unsuccessful reply and a thrown error are both only logged under the tag
                    // RecordStudy, so callers never see a failure.
                    if (!result.isSuccess()) {
                        Log.i(TAG, what + " 失败:" + result.getMessage());
                    }
                }, error -> Log.i(TAG, what + " 异常:" + error.getMessage())));
    }
}
