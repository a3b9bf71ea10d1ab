/*
 * Forwards the study center's two requests to RetrofitUtil.getDemoApi() and schedules them io in,
 * main thread out. Both results are StudyCenterEntity, so one type carries both the basic data and
 * a course page. userId is a long here, not a String as in most other models.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.StudyCenterEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 学习中心的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class StudyCenterModel {

    /**
     * 学习统计、排名、客服和店铺开关
     */
    public Observable<StudyCenterEntity> getStudyCenterBasicData(String key, String sign, String timeStamp, long userId) {
        return RetrofitUtil.getDemoApi().getStudyCenterBasicData(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的课程的一页
     */
    public Observable<StudyCenterEntity> getStudyCenterCourseList(String key, String sign, String timeStamp, String courseName,
                                                                  String expire, String subjectIds, String orderType,
                                                                  long userId, int page) {
        // Arguments go out in the order courseName, expire, subjectIds, orderType, userId, page.
        // The filters are Strings passed unchanged, and page is an int.
        return RetrofitUtil.getDemoApi().getStudyCenterCourseList(key, sign, timeStamp, courseName, expire, subjectIds,
                orderType, userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
