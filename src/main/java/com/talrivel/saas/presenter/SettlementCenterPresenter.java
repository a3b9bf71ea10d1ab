/*
 * Fetches one page of settlement records for an agent by signing agentId and page through the
 * shared ParameterUtils map and calling a PromotionModel.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.SettlementCenterContract;
import com.talrivel.saas.model.PromotionModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 结算记录，按页。
 */
public class SettlementCenterPresenter extends BasePresenter<SettlementCenterContract.View> implements SettlementCenterContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final PromotionModel model = new PromotionModel();

    public SettlementCenterPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void querySettlementList(String agentId, String page) {
        // The page is text supplied by the caller and is signed and sent unchanged.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("agentId", agentId);
        ParameterUtils.putParams("page", page);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.querySettlementList(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), agentId, page)
                .subscribe(entity -> {
                    // No loading view is shown here, but the content view is restored before
                    // reporting on every outcome.
                    mView.showContentView();
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("获取结算记录失败");
                }));
    }
}
