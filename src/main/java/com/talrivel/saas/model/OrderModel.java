/*
 * Wraps ten checkout and order requests, each routed through the private io helper so scheduling
 * lives in one place. The calls form a flow the caller sequences: getOrderData and
 * getCommodityPrice quote a shopData selection, createAppOrder turns it into an order, goToPay and
 * checkPaySuccess take its orderNo, and payAgain restarts an unpaid one. No orderNo, price or
 * selection is stored here.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.CreatOrderEntity;
import com.talrivel.saas.entity.GoToPayEntity;
import com.talrivel.saas.entity.MyOrderEntity;
import com.talrivel.saas.entity.OrderDetailEntity;
import com.talrivel.saas.entity.PayAgainEnity;
import com.talrivel.saas.entity.PaySuccessEntity;
import com.talrivel.saas.entity.QueryPayTypeEntity;
import com.talrivel.saas.entity.RefreshPriceEntity;
import com.talrivel.saas.entity.SubmitOrderEntity;
import com.talrivel.saas.entity.UserMemberListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单：下单、价格、支付、订单、会员的请求。请求在 io 线程发出，结果回到主线程。
 */
public class OrderModel {

    /** 要买的商品（shopData："id-类型-数量"）：名称、价格、可用优惠券、促销活动、余额 */
    public Observable<SubmitOrderEntity> getOrderData(String key, String sign, String timeStamp, String userId, String shopData) {
        return io(RetrofitUtil.getDemoApi().getOrderData(key, sign, timeStamp, userId, shopData));
    }

    /** 用促销活动、优惠券之后的价格 */
    public Observable<RefreshPriceEntity> getCommodityPrice(String key, String sign, String timeStamp, String userId, String shopData, String activityId, String couponCode) {
        // Only quotes a price; activityId and couponCode are not remembered, so createAppOrder has
        // to be passed them again.
        return io(RetrofitUtil.getDemoApi().getCommodityPrice(key, sign, timeStamp, userId, shopData, activityId, couponCode));
    }

    /** 创建订单（未支付） */
    public Observable<CreatOrderEntity> createAppOrder(String key, String sign, String timeStamp, String userId, String payType, String shopData, String activityId, String couponCode) {
        // payType is chosen before the order exists; queryPayType lists the options the shop
        // allows.
        return io(RetrofitUtil.getDemoApi().createAppOrder(key, sign, timeStamp, userId, payType, shopData, activityId, couponCode));
    }

    /** 店铺开启的支付方式 */
    public Observable<QueryPayTypeEntity> queryPayType(String key, String sign, String timeStamp) {
        return io(RetrofitUtil.getDemoApi().queryPayType(key, sign, timeStamp));
    }

    /** 去支付：交给支付服务 */
    public Observable<GoToPayEntity> goToPay(String key, String sign, String timeStamp, String userId, String orderNo, String payType) {
        // orderNo comes from the caller; this layer does not check that the order exists or is
        // unpaid.
        return io(RetrofitUtil.getDemoApi().goToPay(key, sign, timeStamp, userId, orderNo, payType));
    }

    /** 订单是否已支付 */
    public Observable<PaySuccessEntity> checkPaySuccess(String key, String sign, String timeStamp, String userId, String orderNo) {
        // Checks once per subscription; any repeated checking is up to the caller.
        return io(RetrofitUtil.getDemoApi().checkPaySuccess(key, sign, timeStamp, userId, orderNo));
    }

    /** 未支付的订单重新支付 */
    public Observable<PayAgainEnity> payAgain(String key, String sign, String timeStamp, String userId, String orderNo) {
        return io(RetrofitUtil.getDemoApi().payAgain(key, sign, timeStamp, userId, orderNo));
    }

    /** 我的订单（page 从 1 起） */
    public Observable<MyOrderEntity> getMyOrderList(String key, String sign, String timeStamp, String userId, String page) {
        // page goes through as a String; the caller advances it.
        return io(RetrofitUtil.getDemoApi().getMyOrderList(key, sign, timeStamp, userId, page));
    }

    /** 订单开通的课程和使用的优惠券 */
    public Observable<OrderDetailEntity> getOrderInfo(String key, String sign, String timeStamp, String userId, String orderId) {
        // Takes orderId, not the orderNo used by the payment calls.
        return io(RetrofitUtil.getDemoApi().getOrderInfo(key, sign, timeStamp, userId, orderId));
    }

    /** 可开通的会员 */
    public Observable<UserMemberListEntity> queryUserMemberList(String key, String sign, String timeStamp, String userId) {
        return io(RetrofitUtil.getDemoApi().queryUserMemberList(key, sign, timeStamp, userId));
    }

    /**
     * subscribeOn moves the subscription, and so the request, onto an io thread, since Android
     * throws NetworkOnMainThreadException for network work on the main thread. observeOn then
     * delivers each result and error on the main thread, where views may be touched.
     */
    private static <T> Observable<T> io(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
