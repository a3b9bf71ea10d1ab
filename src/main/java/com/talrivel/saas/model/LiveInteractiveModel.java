/*
 * Single request for the class linked to a course, forwarded to RetrofitUtil.getDemoApi() with an
 * io subscription and main-thread delivery.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程关联班级的请求
 */
public class LiveInteractiveModel {

    /**
     * courseId is a String here, unlike the int courseId in LiveCourseDetailModel.
     */
    public Observable<LiveInteractiveEntity> getClassBindingCourse(String key, String sign, String timeStamp, String courseId) {
        return RetrofitUtil.getDemoApi().getClassBindingCourse(key, sign, timeStamp, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
