/*
 * Fetches the current user's coupons for one status. The user id comes from preferences and the
 * status is sent as decimal text, both signed through the static parameter helper. Success goes to
 * showDataSuccess and a refusal to showDataError, each followed by the content view. A stream
 * error shows a prompt and the retry view.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.CouponContract;
import com.talrivel.saas.model.CouponModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 我的优惠券的 presenter：按状态取当前用户的优惠券。
 */
public class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter {

    private final Context context;
    private final CouponModel model = new CouponModel();

    public CouponPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getMyCouponList(int status) {
        String userId = String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // Status is an int here but signed and sent as text; for example 0 becomes "0".
        ParameterUtils.putParams("status", String.valueOf(status));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getMyCouponList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, String.valueOf(status))
                .subscribe(entity -> {
                    // Only the success flag is checked, so a null entity still reaches
                    // showDataSuccess.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showDataError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取我的优惠券异常:" + throwable.getMessage());
                    mView.showDataError("获取优惠券失败，请稍后再试");
                    // Every stream error shows the retry view, with no page distinction as the
                    // list presenters make.
                    mView.showRetryView();
                }));
    }
}
