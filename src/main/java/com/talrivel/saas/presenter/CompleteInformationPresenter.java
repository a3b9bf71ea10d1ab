/*
 * Fills in a missing phone number after a third-party login. getVerificationCode sends a code of
 * type COMPLETEINFORCODE, and completeInformation submits sessionId, mobile and code. Both check
 * their input locally first, then rebuild the static parameter map, sign it and call AccountModel
 * with the same values. Refusals show the server's message, and stream errors show a fixed prompt.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.CompleteInformationContract;
import com.talrivel.saas.model.AccountModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 第三方登录后补全资料：发补全资料的验证码（成功时 showDataSuccess），检查协议后提交手机号和
 * 验证码（成功时 applyResult）。
 */
public class CompleteInformationPresenter extends BasePresenter<CompleteInformationContract.View> implements CompleteInformationContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final AccountModel model = new AccountModel();

    public CompleteInformationPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getVerificationCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("请输入手机号");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        // The code type is fixed for this screen and appears in both the signed map and the
        // request, so the caller cannot choose it.
        ParameterUtils.putParams("type", Constant.COMPLETEINFORCODE);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.sendMobileCode(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, Constant.COMPLETEINFORCODE)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("验证码发送失败，请稍后重试")));
    }

    @Override
    public void completeInformation(String code, String sessionId, String mobile, boolean agree) {
        // Checks run in the order agreement, mobile, code, and only the first failing one is
        // shown. With no agreement and an empty mobile, only the agreement prompt appears.
        String refusal = !agree ? "请阅读并同意用户服务协议"
                : TextUtils.isEmpty(mobile) ? "请输入手机号"
                : TextUtils.isEmpty(code) ? "请输入验证码" : null;
        if (refusal != null) {
            mView.showDataError(refusal);
            return;
        }
        ParameterUtils.resetParams();
        // sessionId is not checked and is sent as given, null included.
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.completeInformation(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), sessionId, mobile, code)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // applyResult here takes no argument, so the server message is dropped on
                        // success.
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("提交失败，请稍后重试")));
    }
}
