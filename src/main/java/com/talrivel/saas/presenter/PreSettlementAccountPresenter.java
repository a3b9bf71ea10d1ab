/*
 * Queries the promoter's settlement account and binds or replaces it. Both calls sign userId, plus
 * the account fields when binding, through the shared ParameterUtils map and pass KEY, the
 * signature and the timestamp to a PromotionModel. Binding checks its inputs before any request,
 * and neither call shows a loading view.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.PreSettlementAccountContract;
import com.talrivel.saas.model.PromotionModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 推广员的结算账户：查询，绑定或更换。
 */
public class PreSettlementAccountPresenter extends BasePresenter<PreSettlementAccountContract.View> implements PreSettlementAccountContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final PromotionModel model = new PromotionModel();

    public PreSettlementAccountPresenter(Context context) {
        mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
    }

    @Override
    public void queryAgentUserAccount() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.queryAgentUserAccount(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    // A successful reply is passed on even when its entity is null.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("查询结算账户失败")));
    }

    @Override
    public void bindAgentAccount(int accountType, String account, String name) {
        // The account is checked first, so when both fields are empty only the account prompt
        // appears. For example, account "" with name "" gives the account prompt, and account "x"
        // with name null gives the name prompt. No request is sent in either case.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            mView.showDataError(TextUtils.isEmpty(account) ? "请输入收款账号" : "请输入收款人真实姓名");
            return;
        }
        String userId = userId();
        // Converted once, so the text signed under accountType is the same text passed to the
        // model.
        String type = String.valueOf(accountType);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("accountType", type);
        ParameterUtils.putParams("account", account);
        ParameterUtils.putParams("name", name);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.bindAgentAccount(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, type, account, name)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("绑定失败，请稍后重试")));
    }
}
