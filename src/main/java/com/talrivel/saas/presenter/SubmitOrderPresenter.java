/*
 * Drives the order flow: order details for the chosen goods, price with activity and coupon, order
 * creation, payment types, handing an order to payment, checking whether it is paid, and paying an
 * unpaid order again. Each call resets the shared ParameterUtils map, signs its fields and passes
 * KEY, the signature and the timestamp to an OrderModel. Every call except getOrderData goes
 * through request, which applies a per-call acceptance test and sends rejections and network
 * failures to showDataError. Only queryPayType sends no user id.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.SubmitOrderContract;
import com.talrivel.saas.model.OrderModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 下单和支付：商品、价格、创建订单、支付方式，交给支付服务支付，查询订单是否已支付，
 * 未支付订单重新支付。
 */
public class SubmitOrderPresenter extends BasePresenter<SubmitOrderContract.View> implements SubmitOrderContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final OrderModel model = new OrderModel();

    public SubmitOrderPresenter(Context context) {
        mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
    }

    /**
     * Subscribes directly instead of through request, so it can show the loading view first and
     * restore the content view on every outcome.
     */
    @Override
    public void getOrderData(String shopData) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("shopData", shopData);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        mView.showLoadingView();
        addSubscription(model.getOrderData(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, shopData)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("获取订单信息失败，请稍后重试");
                }));
    }

    @Override
    public void getCommodityPrice(String shopData, String activityId, String couponCode) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("activityId", activityId);
        ParameterUtils.putParams("couponCode", couponCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // activityId and couponCode are signed and sent as given; a price reply must be successful
        // and carry an entity.
        request(model.getCommodityPrice(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, shopData, activityId, couponCode),
                entity -> mView.showRefreshPriceData(entity), e -> e.isSuccess() && e.getEntity() != null, e -> e.getMessage());
    }

    @Override
    public void createAppOrder(String payType, String shopData, String activityId, String couponCode) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("activityId", activityId);
        ParameterUtils.putParams("couponCode", couponCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // payType, shopData, activityId and couponCode go out in the same values that were signed,
        // and the created order is handed to showCreatOrderData.
        request(model.createAppOrder(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, payType, shopData, activityId, couponCode),
                entity -> mView.showCreatOrderData(entity), e -> e.isSuccess() && e.getEntity() != null, e -> e.getMessage());
    }

    @Override
    public void queryPayType() {
        ParameterUtils.resetParams();
        // No fields of its own; the reset map still supplies the signature and timestamp.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        request(model.queryPayType(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)),
                entity -> mView.showPayType(entity), e -> e.isSuccess() && e.getEntity() != null, e -> e.getMessage());
    }

    /**
     * 交给支付服务；它的回答（多半是未支付）交给 showPayResult，页面再查询订单状态
     */
    @Override
    public void goToPay(String orderNo, String payType) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("orderNo", orderNo);
        ParameterUtils.putParams("payType", payType);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The test here checks only for an entity and ignores the success flag, so a reply whose
        // entity is present but marked unsuccessful still reaches showPayResult.
        request(model.goToPay(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, orderNo, payType),
                entity -> mView.showPayResult(entity), e -> e.getEntity() != null, e -> e.getMessage());
    }

    @Override
    public void checkPaySuccess(String orderNo) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("orderNo", orderNo);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Paid status counts only when the reply is successful and carries an entity; otherwise
        // the server message is shown.
        request(model.checkPaySuccess(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, orderNo),
                entity -> mView.showPaySuccess(entity), e -> e.isSuccess() && e.getEntity() != null, e -> e.getMessage());
    }

    @Override
    public void payAgain(String orderNo) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("orderNo", orderNo);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Loading is shown first; the success callback restores the content view itself, and
        // request restores it on rejection or network failure.
        mView.showLoadingView();
        request(model.payAgain(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, orderNo),
                entity -> {
                    mView.showContentView();
                    mView.showPayAgain(entity);
                }, e -> e.isSuccess() && e.getEntity() != null, e -> e.getMessage());
    }

    /** 回答合格（ok）时交给 onAnswer，否则提示服务端的原因（message） */
    private <T> void request(Observable<T> request, Consumer<T> onAnswer, Predicate<T> ok, Function<T, String> message) {
        // Generic helper: ok decides whether a reply goes to onAnswer or becomes an error message
        // built by message. If onAnswer, ok or message throws inside the success callback, RxJava
        // routes the exception to the error callback, which shows the generic network message.
        addSubscription(request.subscribe(entity -> {
            if (ok.test(entity)) {
                onAnswer.accept(entity);
            } else {
                // The content view is restored before the error, so a loading view started by the
                // caller, as in payAgain, does not stay on screen.
                mView.showContentView();
                mView.showDataError(message.apply(entity));
            }
        }, throwable -> {
            // Network and other stream errors show one fixed message whatever the cause.
            mView.showContentView();
            mView.showDataError("网络异常，请稍后重试");
        }));
    }
}
