/*
 * Wraps the exam home statistics API call in an Observable that runs on the io scheduler and emits
 * on the Android main thread. The call is only made when someone subscribes.
 */
package com.talrivel.saas.exam.model;

import com.talrivel.saas.exam.entity.MyExamCountEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试首页的统计。请求在 io 线程发出，结果回到主线程。
 */
public class ExamMainModel {

    /**
     * 做题总数、交卷次数、平均分、正确率、排名和所选科目
     */
    public Observable<MyExamCountEntity> getExamData(String key, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getExamData(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
