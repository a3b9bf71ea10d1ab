/*
 * Four course-detail requests, forwarded to RetrofitUtil.getDemoApi() in argument order. Each
 * returns its own unsubscribed Observable and no state is shared, so listing coupons and taking
 * them are separate calls that the caller sequences.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程详情的公共请求：免费报名、评价、课程优惠券。请求在 io 线程发出，结果回到主线程。
 */
public class CourseDetailModel {

    /**
     * 免费报名
     */
    public Observable<PublicEntity> createFreeOrder(String key, String sign, String timeStamp, String userId,
                                                    String payType, String shopData, String orderForm) {
        // shopData and orderForm are passed through unparsed and no local order record is created;
        // the PublicEntity result is the only outcome the caller gets.
        return RetrofitUtil.getDemoApi().createFreeOrder(key, sign, timeStamp, userId, payType, shopData, orderForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 课程评价
     */
    public Observable<CourseDetailEntity.FeedBackEntity> getCourseComment(String key, String sign, String timeStamp,
                                                                          String courseId, String catalogId, String currentPage) {
        // catalogId and currentPage are forwarded as given; the paging position is tracked by the
        // caller.
        return RetrofitUtil.getDemoApi().getCourseComment(key, sign, timeStamp, courseId, catalogId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 课程可领的优惠券
     */
    public Observable<CourseCouponEntity> getCourseCouponList(String key, String sign, String timeStamp, String userId, String courseId) {
        return RetrofitUtil.getDemoApi().getCourseCouponList(key, sign, timeStamp, userId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 领取优惠券
     */
    public Observable<BaseBean<Integer>> takeCourseCoupon(String key, String sign, String timeStamp, String userId, String couponIds) {
        // Calls the same API method with the same arguments as MeFragmentModel.takeCourseCoupon.
        // couponIds are supplied by the caller; nothing here links them to getCourseCouponList.
        return RetrofitUtil.getDemoApi().takeCourseCoupon(key, sign, timeStamp, userId, couponIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
