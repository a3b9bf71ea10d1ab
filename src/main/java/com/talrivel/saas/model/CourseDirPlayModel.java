/*
 * Wraps six course, playback and shop-setting requests from the API returned by
 * RetrofitUtil.getDemoApi() as RxJava Observables. Each method passes its arguments unchanged to
 * the API method of the same name. It then applies the same two scheduler steps: subscribeOn moves
 * the subscription, and so the request work, onto the io thread pool. observeOn delivers emissions
 * and errors on the Android main thread, so subscribers can update views directly. The class keeps
 * no fields and no state between calls, so the methods can be called in any order.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.entity.ShopSwitchEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CourseDirPlayModel {

    /**
     * The package lookup takes a packageId where the single-course calls below take a courseId.
     */
    public Observable<CourseDetailEntity.DirectoryNewCourseEntity> getPackageCourseLit(String version, String projectVersion, String packageId, String userId, String siteId) {
        return RetrofitUtil.getDemoApi().getPackageCourseLit(version, projectVersion, packageId, userId, siteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CourseDetailEntity.DetailEntity> getCourseDetail(String version, String projectVersion, String courseId, String userId, String siteId) {
        return RetrofitUtil.getDemoApi().getCourseDetail(version, projectVersion, courseId, userId, siteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The isOrder string goes to the API untouched, with no check or default applied here.
     */
    public Observable<CourseDetailEntity.DirectoryNewCatalogEntity> getCourseDirectory(String version, String projectVersion, String courseId, String userId, String siteId, String isOrder) {
        return RetrofitUtil.getDemoApi().getCourseDirectory(version, projectVersion, courseId, userId, siteId, isOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The token and type strings are forwarded exactly as given, beside the video and line ids.
     */
    public Observable<PlayInfoEntity> getVideoPlaySign(String version, String projectVersion, String videoId, String lineId, String userId, String siteId, String token, String type) {
        return RetrofitUtil.getDemoApi().getVideoPlaySign(version, projectVersion, videoId, lineId, userId, siteId, token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only a video and user id, with no site id, unlike the signature request above.
     */
    public Observable<PlayCodeInfoEntity> getVideoPlayCode(String version, String projectVersion, String videoId, String userId) {
        return RetrofitUtil.getDemoApi().getVideoPlayCode(version, projectVersion, videoId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends projectNo where the other methods send projectVersion.
     */
    public Observable<ShopSwitchEntity> getShopSwitch(String version, String projectNo, String siteId) {
        return RetrofitUtil.getDemoApi().getShopSwitch(version, projectNo, siteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
