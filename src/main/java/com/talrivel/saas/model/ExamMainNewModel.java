/*
 * Two requests for the exam home page, forwarded to RetrofitUtil.getDemoApi() and returned without
 * subscribing.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.exam.entity.ExamCountEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试首页的所选科目和做题趋势。请求在 io 线程发出，结果回到主线程。
 */
public class ExamMainNewModel {

    /**
     * 用户所选的考试科目
     */
    public Observable<ExamMajorTvEntity> getMajorTv(String key, String sign, String timeStamp, String userId) {
        // userId is a String here, while getExamCount takes it as a long.
        return RetrofitUtil.getDemoApi().getMajorTv(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 做题趋势，period：1 按日，2 按周，3 按月
     */
    public Observable<ExamCountEntity> getExamCount(String key, String sign, String timeStamp, long userId, int period) {
        // Here userId is a long and period an int; values of period outside 1 to 3 are not
        // rejected before the call.
        return RetrofitUtil.getDemoApi().getExamCount(key, sign, timeStamp, userId, period)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
