/*
 * Forwards question-and-answer requests to RetrofitUtil.getDemoApi(). Each method passes its
 * arguments unchanged and in order, then applies subscribeOn(Schedulers.io()) and
 * observeOn(mainThread) inline, so results reach subscribers on the main thread. No state is kept,
 * and each call builds a new chain.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.QuestionDetailEntity;
import com.talrivel.saas.entity.QuestionListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 问答的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class QuestionModel {

    public Observable<QuestionListEntity> getMyQuestionList(String key, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().getMyQuestionList(key, sign, timeStamp, userId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes both questionId and currentPage, so the detail is fetched page by page; currentPage is
     * a String passed as given.
     */
    public Observable<QuestionDetailEntity> getQuestionDetail(String key, String sign, String timeStamp, String userId,
                                                              String questionId, String currentPage) {
        return RetrofitUtil.getDemoApi().getQuestionDetail(key, sign, timeStamp, userId, questionId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result is BaseBean<Boolean>, unlike commentQuestion's BaseBean<Object>, so callers get a
     * Boolean payload here.
     */
    public Observable<BaseBean<Boolean>> likeQuestion(String key, String sign, String timeStamp, String userId, String questionId) {
        return RetrofitUtil.getDemoApi().likeQuestion(key, sign, timeStamp, userId, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * content goes out as given; no length or emptiness check is made here.
     */
    public Observable<BaseBean<Object>> commentQuestion(String key, String sign, String timeStamp, String userId,
                                                        String questionId, String content) {
        return RetrofitUtil.getDemoApi().commentQuestion(key, sign, timeStamp, userId, questionId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
