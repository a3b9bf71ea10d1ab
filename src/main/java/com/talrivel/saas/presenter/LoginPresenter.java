/*
 * Signs the user in with account and password, or through a ShareSDK platform whose user id is
 * then sent to the server. It also finishes a third-party login once a phone number is bound to
 * the stored session. Every server call rebuilds the shared ParameterUtils map, signs it, and
 * sends the sign and the map's TIME_STAMP with KEY to AccountModel. Platform callbacks hop to the
 * main thread before touching the view.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.LoginContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.model.AccountModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.HashMap;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 登录：账号密码登录，QQ、微信授权后用平台的用户标识登录，第三方账号绑定手机号后完成登录。
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final AccountModel model = new AccountModel();

    public LoginPresenter(Context context) {
        mContext = context;
    }

    /**
     * QQ、微信登录开关；取不到时按钮保持显示
     */
    @Override
    public void ThirdPartySign() {
        ParameterUtils.resetParams();
        // No request fields are put. Whatever noParams leaves in the map is what gets signed, and
        // the TIME_STAMP sent is read from that same map.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.judgeThirdPartySign(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.thridPartySign(entity);
                    }
                }, throwable -> {
                }));
    }

    @Override
    public void login(String account, String pwd) {
        // The fields are checked in order before anything is sent, so an empty account is reported
        // even when the password is also empty. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(account)) {
            mView.showDataError("请输入手机号或邮箱");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            mView.showDataError("请输入密码");
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("account", account);
        ParameterUtils.putParams("password", pwd);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The loading view appears only after validation passes. Both the reply path and the error
        // path return to the content view before reporting.
        mView.showLoadingView();
        addSubscription(model.login(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), account, pwd)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.onLoginSuccess(entity);
                    } else {
                        mView.onLoginFailure(entity);
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("登录失败:网络异常，请稍后重试");
                }));
    }

    /**
     * 在 QQ、微信里授权，授权的结果（在主线程）再去服务端登录；失败、取消时关闭等待框并提示
     */
    @Override
    public void loginWith(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        // The listener is set before authorize is called. Each callback posts its work with
        // scheduleDirect to the Android main thread, where the view and the ParameterUtils map are
        // used.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // The user id stored in the platform's database serves as the openId. The res map
                // is not read.
                String openId = plat.getDb().getUserId();
                AndroidSchedulers.mainThread().scheduleDirect(() -> thirdLogin(platformName, openId));
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> authorizeFailed("授权失败"));
            }

            @Override
            public void onCancel(Platform plat, int action) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> authorizeFailed("已取消授权"));
            }
        });
        platform.authorize();
    }

    /**
     * Ends the view's waiting state first, then wraps the message in a new PublicEntity.
     * Authorization failures therefore reach the view through the same onLoginWithFailure call as
     * server refusals.
     */
    private void authorizeFailed(String message) {
        mView.loginWithCallback();
        PublicEntity entity = new PublicEntity();
        entity.setMessage(message);
        mView.onLoginWithFailure(entity);
    }

    /**
     * Runs on the main thread, posted from onComplete. appType is the platform name given to
     * loginWith, so the server gets the same name that was authorized.
     */
    private void thirdLogin(String platformName, String openId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("appType", platformName);
        ParameterUtils.putParams("openId", openId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.thirdLogin(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), platformName, openId)
                .subscribe(entity -> {
                    // loginWithCallback runs first on every reply. A request error goes through
                    // authorizeFailed, which calls it too.
                    mView.loginWithCallback();
                    if (entity.isSuccess()) {
                        mView.onLoginWithSuccess(entity, platformName);
                    } else {
                        mView.onLoginWithFailure(entity);
                    }
                }, throwable -> authorizeFailed("登录失败，请稍后重试")));
    }

    /**
     * 第三方登录的会话（登录页保存在 SESSIONID）绑定了手机号：完成登录，接着补全资料
     */
    @Override
    public void tryLoginBinding() {
        // The session id is read fresh from preferences on each call and is both signed and sent,
        // so the two match.
        String sessionId = PreferencesUtils.getString(mContext, Constant.SESSIONID);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", sessionId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.loginBinding(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), sessionId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.onLoginBindingUser(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("登录失败，请稍后重试")));
    }
}
