/*
 * Fetches one page of the signed-in user's orders with a request signed over userId and page.
 * Every outcome returns to the content view, then the view gets the list or an error message.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.MyOrderContract;
import com.talrivel.saas.model.OrderModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 我的订单。
 */
public class MyOrderPresenter extends BasePresenter<MyOrderContract.View> implements MyOrderContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final OrderModel model = new OrderModel();

    public MyOrderPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getMyOrderList(int page) {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The page goes into the signed map and the request as the same text, e.g. page 2 as "2",
        // so the sign covers what is sent.
        ParameterUtils.putParams("page", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getMyOrderList(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(page))
                .subscribe(entity -> {
                    // The content view is restored before the result is checked, so success and
                    // failure both leave the loading state. A null entity counts as failure.
                    mView.showContentView();
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("获取订单失败，请稍后重试");
                }));
    }
}
