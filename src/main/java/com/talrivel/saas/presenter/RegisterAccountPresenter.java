/*
 * Sends a registration code and registers an account once the form passes local checks, saving the
 * returned session id on success. Both calls sign their fields through the shared ParameterUtils
 * map and pass KEY, the signature and the timestamp to an AccountModel. Every failure, whether
 * from local checks, the server or the network, goes to VerificationCodeError.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.RegisterAccountContract;
import com.talrivel.saas.model.AccountModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 注册：发注册验证码，检查协议和填写的内容后注册。注册成功时把会话 id 存入 SESSIONID，
 * 之后选择科目、绑定手机号的页面用它。
 */
public class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.View> implements RegisterAccountContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final AccountModel model = new AccountModel();

    public RegisterAccountPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getVerificationCode(String mobile) {
        // An empty mobile number stops here, before the shared parameter map is touched.
        if (TextUtils.isEmpty(mobile)) {
            mView.VerificationCodeError("请输入手机号");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        // The same Constant.REGISTERCODE is signed under type and passed to sendMobileCode, so the
        // signed and sent values match.
        ParameterUtils.putParams("type", Constant.REGISTERCODE);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.sendMobileCode(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, Constant.REGISTERCODE)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.VerificationCodeSuccess(entity);
                    } else {
                        mView.VerificationCodeError(entity.getMessage());
                    }
                }, throwable -> mView.VerificationCodeError("验证码发送失败，请稍后重试")));
    }

    @Override
    public void registerAccountId(String mobile, String code, String pwd, boolean agree) {
        // Checks run in order and the first failing one wins: agreement, mobile, code, then a
        // password length from 6 to 16 inclusive. For example, agree false with an empty mobile
        // gives the agreement prompt. A 5-character password fails and a 16-character one passes;
        // 17 characters fail, and so does null.
        String refusal = !agree ? "请阅读并同意用户服务协议"
                : TextUtils.isEmpty(mobile) ? "请输入手机号"
                : TextUtils.isEmpty(code) ? "请输入验证码"
                : pwd == null || pwd.length() < 6 || pwd.length() > 16 ? "请设置6-16位密码" : null;
        if (refusal != null) {
            mView.VerificationCodeError(refusal);
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("password", pwd);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.registerAccount(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, code, pwd)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // The session id is stored before the view is notified, so anything the
                        // view starts from showDataSuccess can already read SESSIONID.
                        PreferencesUtils.putString(mContext, Constant.SESSIONID, entity.getSessionId());
                        mView.showDataSuccess(entity);
                    } else {
                        mView.VerificationCodeError(entity.getMessage());
                    }
                }, throwable -> mView.VerificationCodeError("注册失败，请稍后重试")));
    }
}
