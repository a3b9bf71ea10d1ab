/*
 * Forwards the search page's three requests to RetrofitUtil.getDemoApi(), each subscribed on an io
 * thread with results observed on the main thread. The class holds no state, and each method
 * forwards its arguments unchanged and in order, so parameter order here must match the API
 * interface.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索页的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class SearchResultsModel {

    /**
     * 全局搜索
     */
    public Observable<SearchResultsEntity> globalSearch(String key, String sign, String timeStamp, String userId, String keyword) {
        return RetrofitUtil.getDemoApi().globalSearch(key, sign, timeStamp, userId, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 为已报名的试卷生成一次考试
     */
    public Observable<CreateCustomExamEntity> createPaperExam(String key, String sign, String timeStamp, String userId, String paperId) {
        // Returns CreateCustomExamEntity from the exam package, the only result type here not from
        // com.talrivel.saas.entity.
        return RetrofitUtil.getDemoApi().createPaperExam(key, sign, timeStamp, userId, paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 免费报名（生成一个 0 元订单）
     */
    public Observable<BaseBean<Object>> createFreeOrder(String key, String sign, String timeStamp, String userId, String recordId,
                                                        String payType, String shopData, String orderForm) {
        // Forwards to the API's createFreeExamOrder, which has a different name from this method.
        // recordId, payType, shopData and orderForm are Strings sent as given, so any encoding of
        // shopData or orderForm is the caller's job.
        return RetrofitUtil.getDemoApi().createFreeExamOrder(key, sign, timeStamp, userId, recordId, payType, shopData, orderForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
