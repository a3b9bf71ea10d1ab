/*
 * Builds a new LoginActivity with TO_LOGIN_TYPE 2 in each test and drives it against StandIn's
 * server. The tests cover password login, the WeChat and QQ buttons, and the shop's third-party
 * switches held in the store's account data. A finishing activity marks a successful login, after
 * which the user id in preferences and the user behind DemoApplication.userLoginToken are checked.
 * The QQ path is followed through the phone-binding screen to the profile screen by capturing each
 * started intent.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen as a detail page opens it (TO_LOGIN_TYPE 2): a wrong password shows the
 * server's reason, the right one stores the session and closes it; WeChat logs in the account it
 * is bound to; the shop's switches hide the QQ/WeChat buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Each call builds a separate instance, so tests share no activity.
     */
    private LoginActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.application, LoginActivity.class).putExtra(Constant.TO_LOGIN_TYPE, 2);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsIn() {
        StandIn.server();
        LoginActivity login = start();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("not-the-password");
        ViewRecorder.click(login.findViewById(R.id.login_tv));
        // The toast's exact text, including the reason after the prefix, is awaited because the
        // reply arrives later.
        StandIn.await(() -> "登录失败:账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("abc12345");
        ViewRecorder.click(login.findViewById(R.id.login_tv));
        // Finishing signals success; preferences and the token are read only after it.
        StandIn.await(login::isFinishing);
        assertEquals(1001, PreferencesUtils.getLong(login, Constant.USERIDKEY));
        // The token must resolve in the store to the same user 1001 that preferences hold.
        assertEquals(1001, StandIn.store().userOf(DemoApplication.userLoginToken).id);
    }

    @Test
    public void weChatLogsInTheBoundAccount() {
        StandIn.server();
        LoginActivity login = start();
        // No credentials are entered; the WeChat flow must log in user 1002, the account bound to
        // it.
        ViewRecorder.click(login.findViewById(R.id.login_wechat_tv));
        StandIn.await(login::isFinishing);
        assertEquals(1002, PreferencesUtils.getLong(login, Constant.USERIDKEY));
    }

    @Test
    public void theShopsSwitchesHideTheButtons() {
        StandIn.server();
        // Changes to the store's shared data are made under its lock, and the finally block turns
        // QQ back on so later tests see the default.
        synchronized (StandIn.store()) {
            StandIn.store().data("account").getAsJsonObject("thirdPartySwitch").addProperty("QQ", "OFF");
        }
        try {
            LoginActivity login = start();
            // With only QQ off, the QQ button and the separator are gone while the WeChat button
            // stays visible.
            StandIn.await(() -> login.findViewById(R.id.login_qq_tv).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, login.findViewById(R.id.login_wechat_tv).getVisibility());
            assertEquals(View.GONE, login.findViewById(R.id.login_or_tv).getVisibility());
        } finally {
            synchronized (StandIn.store()) {
                StandIn.store().data("account").getAsJsonObject("thirdPartySwitch").addProperty("QQ", "ON");
            }
        }
    }

    @Test
    public void aNewQqUserBindsAPhoneThenCompletesTheProfile() {
        StandIn.server();
        // Removes any QQ binding so this login counts as a new user and goes to phone binding.
        ViewRecorder.unbindQq();
        LoginActivity login = start();
        ViewRecorder.click(login.findViewById(R.id.login_qq_tv));
        // A one-element array lets the lambda store the intent it finds for use after the wait.
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(LoginBindingPhoneActivity.class.getName(), next[0].getComponent().getClassName());

        LoginBindingPhoneActivity bind = Robolectric.buildActivity(LoginBindingPhoneActivity.class, next[0]).setup().get();
        // For a non-negative nanoTime the suffix lies in 10000000..99999998, giving an 11-digit
        // number that changes from run to run.
        String phone = "135" + (10000000 + System.nanoTime() % 89999999);
        ((EditText) bind.findViewById(R.id.change_phoneNum_edt)).setText(phone);
        ViewRecorder.click(bind.findViewById(R.id.change_phoneNum_getVerfication));
        // The code is read back from the store once it has been issued, so no SMS is needed.
        StandIn.await(() -> StandIn.store().lastCode(phone) != null);
        ((EditText) bind.findViewById(R.id.change_phone_verification_edt)).setText(StandIn.store().lastCode(phone));
        ViewRecorder.click(bind.findViewById(R.id.change_userInfo_btn));
        // Polled again through login's shadow; the next intent must name
        // CompleteInformationActivity.
        StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(CompleteInformationActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
