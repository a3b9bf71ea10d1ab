/*
 * Turns account-settings actions into signed AccountModel requests and routes the answers back to
 * AccountContract.View. Each request resets ParameterUtils, puts its fields, signs the sorted map
 * and reads the timestamp back from that same map, then passes the same values to the model, so
 * the signed fields and the model arguments must match. Plain edits end in submit, and binding
 * changes end in changeBinding, which re-queries the bindings on success. Binding first runs a
 * ShareSDK authorization whose callback continues on the main thread.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.AccountContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.model.AccountModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;

import java.util.HashMap;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 账号设置：修改资料、密码，忘记密码，第三方账号绑定，注销账号。
 */
public class AccountPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter {
    /**
     * Passed as the key argument of every request in this class; AgentIncomePresenter carries the
     * same value.
     */
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final AccountModel model = new AccountModel();

    public AccountPresenter(Context context) {
        mContext = context;
    }

    /**
     * Reads the user id stored under Constant.USERIDKEY as a long and turns it into the String
     * that the API and the signature use. It is read afresh on each call.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
    }

    /** 只改传了的项（不为 null） */
    @Override
    public void changeUserInfo(String nickname, String realName, String userInfo) {
        String userId = userId();
        // The reset, the puts and getParamsMap run back to back on ParameterUtils' shared static
        // state, so building another request in between would mix the two.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("nickname", nickname);
        ParameterUtils.putParams("realName", realName);
        ParameterUtils.putParams("userInfo", userInfo);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Only userId and the three profile fields are signed; the last two model arguments are
        // passed as null and are not part of the signature.
        submit(model.updateUserInfo(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, nickname, realName, userInfo, null, null));
    }

    @Override
    public void changePwd(String oldPwd, String newPwd, String newPwdAgain) {
        // The checks run in order, and the first failure wins. For example, oldPwd "" gives the
        // old-password prompt, a 5-character newPwd gives the length prompt, and "abc123" with
        // "abc124" gives the mismatch prompt. Lengths 6 through 16 pass.
        String refusal = TextUtils.isEmpty(oldPwd) ? "请输入原密码"
                : newPwd == null || newPwd.length() < 6 || newPwd.length() > 16 ? "请设置6-16位新密码"
                : !newPwd.equals(newPwdAgain) ? "两次输入的新密码不一致" : null;
        if (refusal != null) {
            mView.showDataError(refusal);
            return;
        }
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("oldPassword", oldPwd);
        // newPwdAgain is only compared locally; it is neither signed nor sent.
        ParameterUtils.putParams("password", newPwd);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        submit(model.updatePassword(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, oldPwd, newPwd));
    }

    @Override
    public void sendForgetCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("请输入手机号");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        // The same Constant.FORGETCODE goes into the signature and the model call, so the two stay
        // in step.
        ParameterUtils.putParams("type", Constant.FORGETCODE);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.sendMobileCode(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, Constant.FORGETCODE)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.codeSent(entity.getMessage());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("验证码发送失败，请稍后重试")));
    }

    @Override
    public void resetPassword(String mobile, String code, String pwd) {
        // Uses the same first-failure order as changePwd, with the same 6 to 16 length rule. No
        // userId is read or sent; mobile, code and password are the only signed fields.
        String refusal = TextUtils.isEmpty(mobile) ? "请输入手机号"
                : TextUtils.isEmpty(code) ? "请输入验证码"
                : pwd == null || pwd.length() < 6 || pwd.length() > 16 ? "请设置6-16位新密码" : null;
        if (refusal != null) {
            mView.showDataError(refusal);
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("password", pwd);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        submit(model.resetPassword(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), mobile, code, pwd));
    }

    @Override
    public void cancelAccount() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        submit(model.cancelAccount(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId));
    }

    @Override
    public void queryThirdBinding() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.queryThirdBinding(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showThirdBinding(entity.getEntity());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("获取绑定信息失败，请稍后重试")));
    }

    /**
     * 在 QQ、微信里授权，把授权的账号绑定到当前用户，然后重新取绑定信息
     */
    @Override
    public void bindThird(String platformName) {
        // platformName serves both as the ShareSDK platform name and, on success, as the appType
        // sent to the server, so it must be valid for both.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // The authorized account's id is read from the platform's local record before the
                // work moves to another thread.
                String openId = plat.getDb().getUserId();
                // Posting to the main thread keeps the ParameterUtils building and the view
                // updates on the same thread as the other methods, whatever thread ShareSDK calls
                // back on.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    String userId = userId();
                    ParameterUtils.resetParams();
                    ParameterUtils.putParams("userId", userId);
                    ParameterUtils.putParams("appType", platformName);
                    ParameterUtils.putParams("openId", openId);
                    TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
                    changeBinding(model.bindThirdParty(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, platformName, openId));
                });
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> mView.showDataError("授权失败"));
            }

            @Override
            public void onCancel(Platform plat, int action) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> mView.showDataError("已取消授权"));
            }
        });
        platform.authorize();
    }

    @Override
    public void unbindThird(String platformName) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("appType", platformName);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Only userId and appType are signed; no openId is sent to unbind.
        changeBinding(model.unbindThirdParty(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, platformName));
    }

    /**
     * Both bind and unbind end here. The server message is toasted whenever a response arrives,
     * and on success queryThirdBinding issues a fresh signed request so the view shows the new
     * state.
     */
    private void changeBinding(Observable<PublicEntity> request) {
        addSubscription(request.subscribe(entity -> {
            ToastUtil.showShort(entity.getMessage());
            if (entity.isSuccess()) {
                queryThirdBinding();
            }
        }, throwable -> mView.showDataError("操作失败，请稍后重试")));
    }

    /** 成功时 applyResult，否则提示原因 */
    private void submit(Observable<PublicEntity> request) {
        // Shared by changeUserInfo, changePwd, resetPassword and cancelAccount. A transport error
        // shows a fixed text instead of a server message.
        addSubscription(request.subscribe(entity -> {
            if (entity.isSuccess()) {
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> mView.showDataError("操作失败，请稍后重试")));
    }
}
