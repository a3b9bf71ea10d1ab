/*
 * Forwards the topic requests to RetrofitUtil.getDemoApi() with arguments unchanged, subscribing
 * on an io thread and delivering results on the main thread. The list is paged by a String
 * currentPage.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.TopicDetailsEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 话题的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class TopicModel {

    public Observable<TopicDetailsEntity> getMyTopicCommentList(String key, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().getMyTopicCommentList(key, sign, timeStamp, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseBean<Object>> replyTopicComment(String key, String sign, String timeStamp, String userId,
                                                          String commentId, String content) {
        // A reply targets a commentId rather than a topic id. content is sent as given, and the
        // result is a BaseBean<Object>.
        return RetrofitUtil.getDemoApi().replyTopicComment(key, sign, timeStamp, userId, commentId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
