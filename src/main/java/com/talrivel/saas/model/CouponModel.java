/*
 * Single request for the user's coupon list, forwarded to RetrofitUtil.getDemoApi() and returned
 * unsubscribed.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的优惠券的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class CouponModel {

    /**
     * status is passed through unchecked; the result type matches
     * MeFragmentModel.getUsersCouponList, so the same handling fits both.
     */
    public Observable<CouponActivityEntity> getMyCouponList(String key, String sign, String timeStamp, String userId, String status) {
        return RetrofitUtil.getDemoApi().getMyCouponList(key, sign, timeStamp, userId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
