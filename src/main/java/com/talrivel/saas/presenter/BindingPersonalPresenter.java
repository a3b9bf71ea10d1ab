/*
 * Binds a phone number to a session, sends phone and email verification codes, and runs the steps
 * for changing the phone or email of the user id stored in preferences. Each public method builds
 * its parameters through the static ParameterUtils helper in the same order: reset, put, then read
 * the map. It then passes KEY, the sign and the timestamp from that map to AccountModel, together
 * with the same raw values. Server refusals show the server's message, and stream errors show a
 * fixed prompt. The four change calls share submit, which reports success through applyResult with
 * the server message.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.BindingPersonalContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.model.AccountModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * 绑定、更换手机号和邮箱。绑定以会话（sessionId）为准，第三方登录中的会话也可以绑定；更换时
 * 先验证原手机号（邮箱），第二步带上第一步的验证码。
 */
public class BindingPersonalPresenter extends BasePresenter<BindingPersonalContract.View> implements BindingPersonalContract.Presenter {
    /**
     * Passed as the first argument of every AccountModel call in this presenter.
     */
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final AccountModel model = new AccountModel();

    public BindingPersonalPresenter(Context context) {
        mContext = context;
    }

    /**
     * Reads the logged-in user id from preferences as a long and turns it into decimal text.
     * Whatever getLong returns for a missing key is sent as is.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
    }

    @Override
    public void sendMobileCode(String mobile, String type) {
        // A null or empty mobile stops here with a prompt, so no request is signed or subscribed.
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("请输入手机号");
            return;
        }
        // The helper is static, so the map is rebuilt for this call. Both the sign and the
        // timestamp are taken from that one map, which holds mobile and type.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("type", type);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.sendMobileCode(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, type)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // On success the whole entity goes to sendCodeNum, the same view callback
                        // bindingPhoneNum uses for its SUBJECT reply.
                        mView.sendCodeNum(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("验证码发送失败，请稍后重试")));
    }

    @Override
    public void sendEmailCode(String email, String type) {
        if (TextUtils.isEmpty(email)) {
            mView.showDataError("请输入邮箱");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("type", type);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.sendEmailCode(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), email, type)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // Unlike the phone path, only the server message reaches the view on
                        // success, not the entity.
                        mView.sendEmailCodeNum(entity.getMessage());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("验证码发送失败，请稍后重试")));
    }

    /**
     * 绑定手机号；服务端要求接着选择科目时交给 sendCodeNum
     */
    @Override
    public void bindingPhoneNum(String sessionId, String code, String mobile) {
        // There is no empty check here, unlike the code senders, so sessionId, mobile and code
        // reach the server exactly as given.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.bindingPhoneNum(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), sessionId, mobile, code)
                .subscribe(entity -> {
                    // There are three outcomes. A refusal shows the message. Success with a
                    // non-null entity and status SUBJECT hands the entity to sendCodeNum. Any
                    // other success, including SUBJECT with a null entity, ends in applyResult
                    // with the message.
                    if (!entity.isSuccess()) {
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity() != null && "SUBJECT".equals(entity.getStatus())) {
                        mView.sendCodeNum(entity);
                    } else {
                        mView.applyResult(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("绑定失败，请稍后重试")));
    }

    @Override
    public void checkBindingPhoneNum(String mobile, String code, String type) {
        // The user id is read once and used for both the signed map and the request argument, so
        // the two always match.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("type", type);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        submit(model.checkBindingPhoneNum(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, mobile, code, type));
    }

    @Override
    public void bindingPhoneNumNew(String mobile, String code, String oldCode) {
        // oldCode travels next to the new mobile and its own code, and all four values are signed
        // together.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("oldCode", oldCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        submit(model.bindingPhoneNumNew(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, mobile, code, oldCode));
    }

    @Override
    public void checkBindingEmailNum(String email, String code) {
        // Email counterpart of the phone check, with no type field.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("code", code);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        submit(model.checkBindingEmailNum(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, email, code));
    }

    @Override
    public void bindingEmailNum(String email, String code, String oldCode) {
        // Like bindingPhoneNumNew, this signs and sends the new address, its code and oldCode
        // together.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("oldCode", oldCode);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        submit(model.bindingEmailNum(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, email, code, oldCode));
    }

    /** 成功时 applyResult(服务端提示)，否则提示原因 */
    private void submit(Observable<PublicEntity> request) {
        // Shared by the four change calls. A refusal shows the server's message, and a stream
        // error shows one fixed prompt whichever call failed.
        addSubscription(request.subscribe(entity -> {
            if (entity.isSuccess()) {
                mView.applyResult(entity.getMessage());
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> mView.showDataError("提交失败，请稍后重试")));
    }
}
