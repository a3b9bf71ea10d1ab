/*
 * Loads the memberships the signed-in user can open, signing a map holding the user id from
 * preferences and calling OrderModel. A successful reply with an entity is shown with the content
 * view. A refused reply, a null entity or a request error each leave the retry view with a
 * message. MyMemberInfoPresenter builds on this class and shares its mContext and mView.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.MyMemberContract;
import com.talrivel.saas.model.OrderModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 会员：可开通的会员。
 */
public class MyMemberPresenter extends BasePresenter<MyMemberContract.View> implements MyMemberContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final OrderModel model = new OrderModel();

    public MyMemberPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void queryUserMemberList() {
        // The id is read through mContext, so the constructor must have set it before this runs.
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.queryUserMemberList(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showRetryView();
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showRetryView();
                    mView.showDataError("获取会员失败，请稍后重试");
                }));
    }
}
