/*
 * Five live-course requests forwarded to RetrofitUtil.getDemoApi(). The two detail calls return
 * the same LiveCourseDetailEntity. Playback takes two steps: getVideoPlaySign, then
 * getVideoPlayCode with the sign it returned. Nothing here chains them or keeps state, so the
 * caller must order the two calls.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播课程、线上小班课详情的请求。请求在 io 线程发出，结果回到主线程。
 */
public class LiveCourseDetailModel {

    /**
     * 直播课程详情
     */
    public Observable<LiveCourseDetailEntity> getLiveDetailData(String key, String sign, String timeStamp, long userId, int courseId) {
        // userId is a long and courseId an int here, while the playback methods take both as
        // Strings.
        return RetrofitUtil.getDemoApi().getLiveDetailData(key, sign, timeStamp, userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 线上小班课详情
     */
    public Observable<LiveCourseDetailEntity> getClassroomLiveDetail(String key, String sign, String timeStamp, long userId, int courseId) {
        // Same arguments and result type as getLiveDetailData, so one subscriber can handle either
        // course kind.
        return RetrofitUtil.getDemoApi().getClassroomLiveDetail(key, sign, timeStamp, userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 直播目录
     */
    public Observable<LiveCourseDetailCatalogEntity> getLiveCourseCatalog(String key, String sign, String timeStamp, long userId, int courseId) {
        return RetrofitUtil.getDemoApi().getLiveCourseCatalog(key, sign, timeStamp, userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 播放校验，拿播放签名
     */
    public Observable<PlayInfoEntity> getVideoPlaySign(String key, String sign, String timeStamp, String courseId, String catalogId,
                                                       String userId, String buyCourseId, String prevCatalogId) {
        // All eight arguments go through unchecked. The result arrives on the main thread; if
        // getVideoPlayCode is chained after it with flatMap, that request moves back to io through
        // its own subscribeOn.
        return RetrofitUtil.getDemoApi().getVideoPlaySign(key, sign, timeStamp, courseId, catalogId, userId, buyCourseId, prevCatalogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用播放签名换章节的播放信息
     */
    public Observable<PlayCodeInfoEntity> getVideoPlayCode(String key, String sign, String timeStamp, String palySign) {
        return RetrofitUtil.getDemoApi().getVideoPlayCode(key, sign, timeStamp, palySign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
