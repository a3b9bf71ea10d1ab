/*
 * Seven independent requests behind the profile page, each forwarded to RetrofitUtil.getDemoApi()
 * in argument order and returned unsubscribed, so the page can issue them in parallel. No state is
 * kept, and every call except getShopSwitch needs userId again.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.entity.IntegralNameEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.ShopSwitchEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * "我的"页面的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class MeFragmentModel {

    /**
     * 个人资料
     */
    public Observable<PublicEntity> getPersonalData(String key, String sign, String timeStamp, String userId) {
        // Returns PublicEntity, the same type as CourseDetailModel.createFreeOrder.
        return RetrofitUtil.getDemoApi().getPersonalData(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 推广员状态，entity 为 2 时是审核通过的推广员
     */
    public Observable<BaseBean<Integer>> checkAgentUser(String key, String sign, String timeStamp, String userId) {
        // The Integer in BaseBean is not compared here; the subscriber checks it against the
        // approved value.
        return RetrofitUtil.getDemoApi().checkAgentUser(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 可以领取的优惠券
     */
    public Observable<CouponActivityEntity> getUsersCouponList(String key, String sign, String timeStamp, String userId) {
        // Same result type as CouponModel.getMyCouponList, but without a status argument.
        return RetrofitUtil.getDemoApi().getUsersCouponList(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 领取优惠券，couponIds 是逗号分隔的 id；entity 为领到的张数
     */
    public Observable<BaseBean<Integer>> takeCourseCoupon(String key, String sign, String timeStamp, String userId, String couponIds) {
        // Identical to CourseDetailModel.takeCourseCoupon: both call the same API method, so a
        // change to that call affects both pages.
        return RetrofitUtil.getDemoApi().takeCourseCoupon(key, sign, timeStamp, userId, couponIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 未读消息数
     */
    public Observable<UserUnreadMsgEntity> getUserUnreadMsg(String key, String sign, String timeStamp, String userId) {
        // Takes the same four arguments as getPersonalData and getIntegralName.
        return RetrofitUtil.getDemoApi().getUserUnreadMsg(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 积分的名称
     */
    public Observable<IntegralNameEntity> getIntegralName(String key, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getIntegralName(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 店铺开关：下载、咨询、上课记录
     */
    public Observable<ShopSwitchEntity> getShopSwitch(String key, String sign, String timeStamp) {
        // The only method here that takes no userId.
        return RetrofitUtil.getDemoApi().getShopSwitch(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
