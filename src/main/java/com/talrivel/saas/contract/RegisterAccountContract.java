/*
 * Registers a phone account in two steps. getVerificationCode sends an SMS code to the mobile,
 * then registerAccountId submits the mobile, code, password and agreement flag.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.PublicEntity;

/**
 * 手机号注册：短信验证码、密码、同意协议。
 */
public interface RegisterAccountContract {

    interface View extends BaseView<PublicEntity> {
        /** 验证码已发出 */
        void VerificationCodeSuccess(PublicEntity entity);

        /** 验证码没有发出，或注册被拒绝 */
        void VerificationCodeError(String message);
    }

    interface Presenter {
        void getVerificationCode(String mobile);

        void registerAccountId(String mobile, String code, String pwd, boolean agree);
    }
}
