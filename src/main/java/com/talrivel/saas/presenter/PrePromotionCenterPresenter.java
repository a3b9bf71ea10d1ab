/*
 * Fetches the promoter count and submits the current user's application to become a promoter. Both
 * calls sign parameters through the shared ParameterUtils map and pass KEY, the signature and the
 * map's timestamp to a PromotionModel. Only the count request shows a loading view and restores
 * the content view on both outcomes.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.PrePromotionCenterContract;
import com.talrivel.saas.model.PromotionModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 申请成为推广员：推广员人数，提交申请。
 */
public class PrePromotionCenterPresenter extends BasePresenter<PrePromotionCenterContract.View> implements PrePromotionCenterContract.Presenter {
    /**
     * Same value that the other presenters send as the first argument to their models.
     */
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final PromotionModel model = new PromotionModel();

    public PrePromotionCenterPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void openExtension() {
        // noParams is applied to the freshly reset map because this request has no fields of its
        // own; the signature and the timestamp below still come from that map.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        mView.showLoadingView();
        addSubscription(model.openExtension(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(entity -> {
                    mView.showContentView();
                    // Only the success flag is checked, so a reply without an entity still reaches
                    // showDataSuccess.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("网络异常，请稍后重试");
                }));
    }

    @Override
    public void openAgentUser() {
        // The applicant is the user whose id is stored in preferences; nothing is passed in by the
        // caller.
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.openAgentUser(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // applyResult carries no data; the view learns only that the application
                        // was accepted.
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("申请失败，请稍后重试")));
    }
}
