/*
 * Phone and email binding requests. Codes and results come back through step-specific view
 * callbacks rather than showDataSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.PublicEntity;

/**
 * 绑定、更换手机号和邮箱。更换分两步：先用验证码验证原手机号（邮箱），再绑定新的。
 */
public interface BindingPersonalContract {

    interface View extends BaseView<PublicEntity> {
        /**
         * 短信验证码已发出；绑定手机号后服务端要求先选择科目时（entity 不为空、status 为 SUBJECT）
         * 也由这里转去选择科目
         */
        void sendCodeNum(PublicEntity entity);

        /** 邮箱验证码已发出 */
        void sendEmailCodeNum(String message);

        /** 设置登录密码 */
        void setLoginPwd();

        /** 登录密码已设置 */
        void setPerfectPwdSuccess(String message);

        /** 绑定成功，或更换的第一步验证通过；message 为服务端提示 */
        void applyResult(String message);
    }

    interface Presenter {
        void sendMobileCode(String mobile, String type);

        void sendEmailCode(String email, String type);

        /**
         * Binds a mobile under the given session; when the server asks, sendCodeNum then redirects
         * to subject selection.
         */
        void bindingPhoneNum(String sessionId, String code, String mobile);

        /**
         * First step of a change: checks the code sent to the current mobile.
         */
        void checkBindingPhoneNum(String mobile, String code, String type);

        /**
         * Second step of a change, which sends the new mobile and its code together with oldCode.
         */
        void bindingPhoneNumNew(String mobile, String code, String oldCode);

        /**
         * The email counterpart of the first step.
         */
        void checkBindingEmailNum(String email, String code);

        void bindingEmailNum(String email, String code, String oldCode);
    }
}
