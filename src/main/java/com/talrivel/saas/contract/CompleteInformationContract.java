/*
 * Pairs the profile completion screen with its presenter; both steps answer through BaseView
 * callbacks.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.PublicEntity;

/**
 * 第三方登录后补全资料：手机号、短信验证码、同意协议。验证码发出时回调 showDataSuccess，
 * 补全成功时回调 applyResult。
 */
public interface CompleteInformationContract {

    interface View extends BaseView<PublicEntity> {
    }

    interface Presenter {
        void getVerificationCode(String mobile);

        /**
         * sessionId ties the completion to the third-party login session.
         */
        void completeInformation(String code, String sessionId, String mobile, boolean agree);
    }
}
