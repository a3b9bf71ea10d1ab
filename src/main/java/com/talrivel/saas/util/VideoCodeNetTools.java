/*
 * Checks whether the stored user may play a course catalog item and fetches its play code from the
 * server in two signed requests. The first request, getVideoPlaySign, returns a sign, and the
 * second, getVideoPlayCode, exchanges that sign for a PlayCodeInfoEntity. ParameterUtils is shared
 * static state, so each request must run reset, put, getParamsMap and getSign in that order.
 * checkPlay adds purchase and access checks before calling getPlayCode. getVideoPlayCode chains
 * both steps with no checks.
 */
package com.talrivel.saas.util;

import android.util.Log;

import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.AudioPayEvent;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.model.CourseDirPlayModel;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class VideoCodeNetTools {

    /**
     * The instance and courseDetailModel are created together, once, inside getInstance.
     */
    private static VideoCodeNetTools instance;

    /**
     * This is static and is overwritten on every getInstance call.
     */
    private static String userId;

    /**
     * Only one listener is held, and each set replaces the previous one. Every request method
     * reports its result to whichever listener is set when the response arrives.
     */
    private NetCheckPlayDataListener listener;

    private static CourseDirPlayModel courseDetailModel;

    private String TAG = "zqservice";

    /**
     * userId is read from the stored user id on every call, so the requests that follow use the
     * user who is logged in now.
     */
    public static VideoCodeNetTools getInstance() {
        // Locking on the class lets only one caller create the instance. The userId write also
        // happens under the lock.
        synchronized (VideoCodeNetTools.class) {
            if (instance == null) {
                instance = new VideoCodeNetTools();
                courseDetailModel = new CourseDirPlayModel();
            }
            userId = String.valueOf(PreferencesUtils.getLong(DemoApplication.getAppContext(), Constant.USERIDKEY));
        }
        return instance;
    }

    public void getVideoPlayCode(final String courseId, String catalogId, String buyCourseId, String prevCatalogId) {
        // Clears the parameters of any earlier request, so the sign covers only the five values
        // put below.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        // The TreeMap keeps its keys sorted. The timestamp is read from the same map the sign is
        // computed over, so the two match.
        TreeMap<String, String> maps = ParameterUtils.getParamsMap();
        courseDetailModel.getVideoPlaySign("YOUR_API_KEY", ParameterUtils.getSign(maps), maps.get(Constant.TIME_STAMP),
                courseId, catalogId, userId, buyCourseId, prevCatalogId)
                .flatMap(entity -> {
                    // A null entity or a null sign ends the chain with the server's message. That
                    // message reaches the listener with the error-code prefix added.
                    if (entity.getEntity() == null)
                        throw new Exception(entity.getMessage());
                    String sign = entity.getEntity().getSign();
                    if (sign == null)
                        throw new Exception(entity.getMessage());
                    // The parameters are reset again, so the second sign covers only the play
                    // sign.
                    ParameterUtils.resetParams();
                    ParameterUtils.putParams("palySign", sign);
                    TreeMap<String, String> maps1 = ParameterUtils.getParamsMap();
                    return courseDetailModel.getVideoPlayCode("YOUR_API_KEY", ParameterUtils.getSign(maps1), maps1.get(Constant.TIME_STAMP),
                            sign);
                })
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        listener.checkPlaySuccess(entity);
                    } else {
                        listener.checkPlayFailed(entity.getMessage());
                    }

                }, throwable -> {
                    // Handles a failure from either request, or an exception thrown in the
                    // flatMap.
                    listener.checkPlayFailed("服务器播放地址错误! 错误代码:" + throwable.getMessage());
                });
    }

    /**
     * Only the sign request runs here. getPlayCode is called only when the user may play the item.
     */
    public void checkPlay(String courseId, String catalogId, String buyCourseId, String prevCatalogId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        TreeMap<String, String> maps = ParameterUtils.getParamsMap();
        courseDetailModel.getVideoPlaySign("YOUR_API_KEY", ParameterUtils.getSign(maps), maps.get(Constant.TIME_STAMP),
                courseId, catalogId, userId, buyCourseId, prevCatalogId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        boolean isPlay = entity.getEntity().isPlay();
                        boolean isAudition = entity.getEntity().isAudition();
                        int needBuy = entity.getEntity().getNeedBuy();
                        // A nonzero needBuy (for example 1) calls listener.needBuy and posts an
                        // AudioPayEvent carrying that value. No play code is fetched.
                        if (needBuy != 0) {
                            listener.needBuy();
                            EventBus.getDefault().post(new AudioPayEvent(needBuy));
                        } else {
                            // If either flag is true, the sign from this response goes to
                            // getPlayCode.
                            if (isPlay || isAudition) {
                                getPlayCode(entity.getEntity().getSign());
                            } else {
                                // If neither flag is true, only a toast is shown, and the listener
                                // is not called.
                                ToastUtil.showShort("请先完成上一节的学习");
                            }
                        }
                    } else {
                        // A response that is not a success shows only the server message as a
                        // toast, without calling the listener.
                        ToastUtil.showShort(entity.getMessage());
                    }
                }, e -> {
                    Log.i("wtf", "检查播放异常");
                    listener.checkPlayFailed("服务器播放地址错误! 错误代码:" + e.getMessage());
                });
    }

    /**
     * This runs the second step alone. The sign must come from a getVideoPlaySign response.
     */
    public void getPlayCode(String sign) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("palySign", sign);
        TreeMap<String, String> maps = ParameterUtils.getParamsMap();
        courseDetailModel.getVideoPlayCode("YOUR_API_KEY", ParameterUtils.getSign(maps), maps.get(Constant.TIME_STAMP),
                sign)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        listener.checkPlaySuccess(entity);
                    } else {
                        listener.checkPlayFailed(entity.getMessage());
                    }

                }, e -> {
                    Log.i("wtf", "检查播放异常");
                    listener.checkPlayFailed("服务器播放地址错误! 错误代码:" + e.getMessage());
                });
    }

    public void setNetCheckPlayDataListener(NetCheckPlayDataListener listener) {
        this.listener = listener;
    }

    public interface NetCheckPlayDataListener {
        void checkPlaySuccess(PlayCodeInfoEntity entity);

        void checkPlayFailed(String msg);

        void needBuy();
    }
}
