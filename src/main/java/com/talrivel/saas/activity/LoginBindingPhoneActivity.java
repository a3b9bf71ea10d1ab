/*
 * Binding-phone screen used at login; it reuses the parent's binding flow and adds a re-login
 * prompt for password logins.
 */
package com.talrivel.saas.activity;

import android.text.TextUtils;

/**
 * 登录时绑定手机号（服务端回答 status MOBILE 时由登录页打开，带 firstLogin、thirdType）：
 * 与个人资料里的绑定手机号相同，用登录页保存的会话（SESSIONID）绑定。QQ、微信登录绑定后由
 * 登录页接着完成登录；账号密码登录（没有 thirdType）绑定后要重新登录一次。
 */
public class LoginBindingPhoneActivity extends BindingPersonalActivity {

    @Override
    public void applyResult(String code) {
        // Without thirdType the login used a password, so the user is told to log in again.
        if (TextUtils.isEmpty(getIntent().getStringExtra("thirdType"))) {
            showShortToast(code + "，请重新登录");
        }
        super.applyResult(code);
    }
}
