/*
 * Login requests and their view callbacks; each login path has its own success and failure
 * callbacks.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.JudgeThirdPartySignEntity;
import com.talrivel.saas.entity.PublicEntity;

/**
 * 登录：账号密码登录，QQ、微信登录，第三方账号绑定手机号后完成登录。
 */
public interface LoginContract {

    interface View extends BaseView<PublicEntity> {
        /** 账号密码登录成功；status 不为空时还要绑定手机号（MOBILE）或选择科目（SUBJECT） */
        void onLoginSuccess(PublicEntity entity);

        /** 账号密码登录被服务端拒绝 */
        void onLoginFailure(PublicEntity entity);

        /** 第三方授权结束（成功、失败、取消都会调用），关闭等待框 */
        void loginWithCallback();

        /** 第三方登录成功，type 为平台名（QQ.NAME、Wechat.NAME） */
        void onLoginWithSuccess(PublicEntity entity, String type);

        /** 第三方登录失败，message 为原因 */
        void onLoginWithFailure(PublicEntity entity);

        /** 第三方账号绑定手机号后登录成功，entity 带 userKeyWord、userStatus，接着补全资料 */
        void onLoginBindingUser(PublicEntity entity);

        /** QQ、微信登录开关 */
        void thridPartySign(JudgeThirdPartySignEntity entity);
    }

    interface Presenter {
        /**
         * The switch states reach thridPartySign.
         */
        void ThirdPartySign();

        /**
         * Ends in onLoginSuccess or onLoginFailure.
         */
        void login(String account, String pwd);

        /**
         * platformName is QQ.NAME or Wechat.NAME. loginWithCallback fires on any outcome,
         * alongside onLoginWithSuccess or onLoginWithFailure.
         */
        void loginWith(String platformName);

        /**
         * Ends in onLoginBindingUser.
         */
        void tryLoginBinding();
    }
}
