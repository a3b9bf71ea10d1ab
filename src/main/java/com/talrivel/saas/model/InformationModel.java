/*
 * Article list and article detail requests, forwarded as-is to RetrofitUtil.getDemoApi(). The two
 * are independent and no state links them, so articleId comes from the caller.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.ArticleDetailEntity;
import com.talrivel.saas.entity.ArticleListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 资讯的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class InformationModel {

    /**
     * Paged by currentPage only; the caller keeps the page position.
     */
    public Observable<ArticleListEntity> getArticleList(String key, String sign, String timeStamp, String currentPage) {
        return RetrofitUtil.getDemoApi().getArticleList(key, sign, timeStamp, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArticleDetailEntity> getArticleDetail(String key, String sign, String timeStamp, String articleId) {
        return RetrofitUtil.getDemoApi().getArticleDetail(key, sign, timeStamp, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
