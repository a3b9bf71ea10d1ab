/*
 * Fetches one order's detail for the signed-in user, signing userId and orderId, and hands the
 * order's courses and coupons to the view separately. The content view is shown first on every
 * outcome. A refused reply or a missing entity reports the message and stops.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.OrderDetailContract;
import com.talrivel.saas.model.OrderModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 订单详情：订单开通的课程和使用的优惠券，只回调不为空的那一项。
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final OrderModel model = new OrderModel();

    public OrderDetailPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getOrderInfoActivity(String orderId) {
        // The id is read through mContext, which the constructor sets.
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("orderId", orderId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getOrderInfo(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, orderId)
                .subscribe(entity -> {
                    mView.showContentView();
                    // Returning early here means the list checks below never read a null entity.
                    if (!entity.isSuccess() || entity.getEntity() == null) {
                        mView.showDataError(entity.getMessage());
                        return;
                    }
                    // Each list is passed only when it is non-null and non-empty. An order with
                    // courses but no coupons calls only setOrderCourse, and one with neither calls
                    // nothing after showContentView.
                    if (entity.getEntity().getCourseList() != null && !entity.getEntity().getCourseList().isEmpty()) {
                        mView.setOrderCourse(entity.getEntity().getCourseList());
                    }
                    if (entity.getEntity().getCouponList() != null && !entity.getEntity().getCouponList().isEmpty()) {
                        mView.setOrderCoupon(entity.getEntity().getCouponList());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("获取订单详情失败，请稍后重试");
                }));
    }
}
