/*
 * Sends a feedback entry to RetrofitUtil.getDemoApi().putSysFeedback, with userId, contact and
 * content passed unchanged and in that order, subscribing on an io thread and delivering the
 * PublicEntity result on the main thread.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈。请求在 IO 线程，结果回到主线程。
 */
public class SysFeedBackModel {

    public Observable<PublicEntity> putSysFeedback(String key, String sign, String timeStamp, String userId, String contact, String content) {
        return RetrofitUtil.getDemoApi().putSysFeedback(key, sign, timeStamp, userId, contact, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
