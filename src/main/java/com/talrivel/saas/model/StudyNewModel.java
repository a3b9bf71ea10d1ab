/*
 * Supplies the home page with five independent requests, each forwarded unchanged to
 * RetrofitUtil.getDemoApi() and given subscribeOn(Schedulers.io()) and observeOn(main thread)
 * inline. None takes another's result as input, so callers may issue them in any order or at once.
 * Each returns its own entity type.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.LastPlayHistoryEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.entity.StudyNewFreeLiveEntity;
import com.talrivel.saas.entity.StudyNewMajorEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页的数据请求：请求在 io 线程发出，结果回到主线程。
 */
public class StudyNewModel {

    /**
     * 直播、课程列表
     */
    public Observable<StudyNewEntity> getLiveCourseLive(String key, String sign, String timeStamp) {
        // Takes only key, sign and timeStamp, like getMajorList, so nothing here varies the result
        // by user.
        return RetrofitUtil.getDemoApi().getLiveCourseLive(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 科目和资讯
     */
    public Observable<StudyNewMajorEntity> getMajorList(String key, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getMajorList(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 免费直播
     */
    public Observable<StudyNewFreeLiveEntity> getFreeLive(String key, String sign, String timeStamp, String userId) {
        // From here down, each request also carries the userId as a String.
        return RetrofitUtil.getDemoApi().getFreeLive(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 最后一次学习记录
     */
    public Observable<LastPlayHistoryEntity> getLastHistory(String key, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getLastHistory(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 未读消息数
     */
    public Observable<UserUnreadMsgEntity> getUserUnreadMsg(String key, String sign, String timeStamp, String userId) {
        // Takes the same arguments as getLastHistory; only the API method and the entity type
        // differ.
        return RetrofitUtil.getDemoApi().getUserUnreadMsg(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
