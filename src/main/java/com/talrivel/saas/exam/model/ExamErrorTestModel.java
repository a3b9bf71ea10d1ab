/*
 * Builds the request that turns a subject's wrong questions into a practice exam. It only
 * schedules the API call: it subscribes on the io scheduler and delivers results on the Android
 * main thread, so subscribers can update views directly.
 */
package com.talrivel.saas.exam.model;

import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 错题练习。请求在 io 线程发出，结果回到主线程。
 */
public class ExamErrorTestModel {

    /**
     * 用科目的错题生成一次练习，type：1 按答题顺序，2 随机，3 高频错题
     */
    public Observable<CreateCustomExamEntity> startErrorExam(String key, String sign, String timeStamp, String userId,
                                                             String subjectId, String type) {
        return RetrofitUtil.getDemoApi().startErrorExam(key, sign, timeStamp, userId, subjectId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
