/*
 * Shows a promoter's available income and applies to settle it to an account of a given type. Both
 * calls sign their fields through the shared ParameterUtils map and pass KEY, the signature and
 * the timestamp to a PromotionModel. The income query drives the loading, content and retry views,
 * while the settlement request reports only through data callbacks.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.SettlementAccountContract;
import com.talrivel.saas.model.PromotionModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 结算：可结算收益，申请把它结算到当前用户某类账户。
 */
public class SettlementAccountPresenter extends BasePresenter<SettlementAccountContract.View> implements SettlementAccountContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final PromotionModel model = new PromotionModel();

    public SettlementAccountPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void countAvailableIncome(String agentId) {
        // The agent id comes from the caller, while settlementIncomeInfo reads the user id from
        // preferences.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("agentId", agentId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        mView.showLoadingView();
        addSubscription(model.countAvailableIncome(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), agentId)
                .subscribe(entity -> {
                    // The content view appears only for a reply with data; a server failure or
                    // network error switches to the retry view before the message is shown.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showRetryView();
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showRetryView();
                    mView.showDataError("获取可结算收益失败");
                }));
    }

    @Override
    public void settlementIncomeInfo(int accountType) {
        // Sends the stored user id and the account type as decimal text; the same strings are
        // signed and sent.
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        String type = String.valueOf(accountType);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("accountType", type);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.settlementIncomeInfo(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, type)
                .subscribe(entity -> {
                    // A settlement reply must carry an entity; it goes to
                    // showSettlementDataSuccess rather than showDataSuccess.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showSettlementDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("结算申请失败，请稍后重试")));
    }
}
