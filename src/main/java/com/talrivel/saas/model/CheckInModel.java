/*
 * Forwards two daily check-in calls to the API object from RetrofitUtil.getDemoApi(). Arguments go
 * in the order received, and each method returns the chain without subscribing to it.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.CheckInEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日签到的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class CheckInModel {

    /**
     * Takes the same four arguments as checkIn, so a caller can reuse one set of values for both
     * calls.
     */
    public Observable<CheckInEntity> getCheckInInfo(String key, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getCheckInInfo(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckInEntity> checkIn(String key, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().checkIn(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
