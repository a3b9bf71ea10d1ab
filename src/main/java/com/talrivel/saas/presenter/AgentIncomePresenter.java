/*
 * Turns the income screens' requests into signed PromotionModel calls, built the same way as in
 * AccountPresenter: reset ParameterUtils, put the fields, sign the sorted map and read its
 * timestamp. The three queries share show(), which switches the view to its content and reports
 * the entity or an error. cashQaGains has its own handler that only calls applyResult on success,
 * leaving any reload to the view.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.AgentIncomeContract;
import com.talrivel.saas.entity.AgentIncomeEntity;
import com.talrivel.saas.model.PromotionModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * 收益：推广收益、一次结算的明细、问答收益及其提现。
 */
public class AgentIncomePresenter extends BasePresenter<AgentIncomeContract.View> implements AgentIncomeContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final PromotionModel model = new PromotionModel();

    public AgentIncomePresenter(Context context) {
        mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
    }

    @Override
    public void queryAgentIncome(int page) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The page goes through String.valueOf both for signing and for the model call, so page 2
        // is "2" in both and the signature matches what is sent.
        ParameterUtils.putParams("page", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        show(model.queryAgentIncome(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(page)));
    }

    @Override
    public void querySettlementDetail(int settlementId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // settlementId is an int here and becomes a String the same way for both uses.
        ParameterUtils.putParams("settlementId", String.valueOf(settlementId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        show(model.querySettlementDetail(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(settlementId)));
    }

    @Override
    public void queryQaGains(int page) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("page", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        show(model.queryQaGains(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(page)));
    }

    @Override
    public void cashQaGains() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.cashQaGains(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("提现失败，请稍后重试")));
    }

    private void show(Observable<AgentIncomeEntity> request) {
        addSubscription(request.subscribe(entity -> {
            // showContentView comes first on both paths, so the content view is shown whether data
            // or an error follows.
            mView.showContentView();
            // Success also needs a non-null payload; a success flag with a null entity goes to
            // showDataError with the server's message.
            if (entity.isSuccess() && entity.getEntity() != null) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> {
            // A transport error shows a fixed text, not a server message.
            mView.showContentView();
            mView.showDataError("获取收益失败，请稍后重试");
        }));
    }
}
