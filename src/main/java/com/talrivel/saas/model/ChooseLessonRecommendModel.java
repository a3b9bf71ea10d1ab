/*
 * Holds two independent requests for the course-selection page, each forwarded as-is to
 * RetrofitUtil.getDemoApi() and returned unsubscribed. The page can fire both at once and combine
 * the results itself.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.ChooseBannerEntity;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选课页的数据请求：轮播图和讲师列表。请求在 io 线程发出，结果回到主线程。
 */
public class ChooseLessonRecommendModel {

    /**
     * 轮播图
     */
    public Observable<ChooseBannerEntity> getBanner(String key, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getBanner(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 讲师列表的一页
     */
    public Observable<ExperListEntity> getExperList(String key, String sign, String timeStamp, String currentPage) {
        // currentPage is passed through as a String and no paging state is kept here, so the
        // caller tracks and advances the page.
        return RetrofitUtil.getDemoApi().getExperList(key, sign, timeStamp, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
