/*
 * Forwards the system-message requests to RetrofitUtil.getDemoApi() unchanged, each subscribed on
 * an io thread and observed on the main thread. The list uses a long userId and an int page, while
 * confirm and delete take the message id as a String.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.SystemMessageEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 系统消息：分页列表、确认（已读）、删除。请求在 IO 线程，结果回到主线程。
 */
public class SystemMessageModel {

    public Observable<SystemMessageEntity> getSystemMessageList(String key, String sign, String timeStamp, long userId, int currentPage) {
        return RetrofitUtil.getDemoApi().getSystemMessageList(key, sign, timeStamp, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicEntity> confirmMessage(String key, String sign, String timeStamp, String id, String userId) {
        // id comes before userId and both are Strings, so swapped arguments still compile.
        return RetrofitUtil.getDemoApi().confirmMessage(key, sign, timeStamp, id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicEntity> deleteMessage(String key, String sign, String timeStamp, String id) {
        // Deletes by message id alone; no userId is sent.
        return RetrofitUtil.getDemoApi().deleteMessage(key, sign, timeStamp, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
