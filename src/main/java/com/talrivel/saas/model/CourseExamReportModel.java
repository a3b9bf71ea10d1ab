/*
 * One request that fetches a practice result by examRecordId, forwarded to
 * RetrofitUtil.getDemoApi() with an io subscription and main-thread delivery.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.exam.entity.SelfEvaluationEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 随堂练习结果的请求
 */
public class CourseExamReportModel {

    /**
     * examRecordId must come from the caller; this class keeps no record of finished exams.
     */
    public Observable<SelfEvaluationEntity> getExamReport(String key, String sign, String timeStamp, String examRecordId) {
        return RetrofitUtil.getDemoApi().getExamReport(key, sign, timeStamp, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
