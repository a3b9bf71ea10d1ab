/*
 * Pairs the account settings view with its presenter. The presenter sends each settings request,
 * and success returns through applyResult. The two view callbacks have empty default bodies, so
 * screens that never send codes or show bindings can skip them.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.PublicEntity;

import java.util.List;

/**
 * 账号设置：修改昵称、真实姓名、个性签名、密码，忘记密码，第三方账号绑定，注销账号。
 * 操作成功时回调 applyResult。
 */
public interface AccountContract {

    interface View extends BaseView<PublicEntity> {
        /** 短信验证码已发出 */
        default void codeSent(String message) {
        }

        /** 已绑定的第三方平台名（QQ.NAME、Wechat.NAME） */
        default void showThirdBinding(List<String> platforms) {
        }
    }

    interface Presenter {
        void changeUserInfo(String nickname, String realName, String userInfo);

        void changePwd(String oldPwd, String newPwd, String newPwdAgain);

        void sendForgetCode(String mobile);

        /**
         * Follows sendForgetCode, which sends a code to the same mobile; codeSent reports that the
         * code went out.
         */
        void resetPassword(String mobile, String code, String pwd);

        void cancelAccount();

        void queryThirdBinding();

        void bindThird(String platformName);

        void unbindThird(String platformName);
    }
}
