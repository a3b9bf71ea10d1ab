/*
 * Registers a fresh mobile number through RegisterAccountActivity. It asks for an SMS code and
 * submits a wrong code first. It then reads the real code from StandIn.store().lastCode and
 * submits again. Success finishes the screen and starts GuideChooseLessonActivity with the same
 * TO_LOGIN_TYPE value (2) the screen was opened with.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering as the login screen opens it: the code is sent ("短信发送成功" greys the button and
 * the countdown runs), a wrong code is refused, the right one creates the account and goes on to
 * choosing subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest {

    @Test
    public void registerWithTheSmsCode() {
        StandIn.server();
        // Builds an 11-digit number from 133 plus nanoTime modulo 10^8, zero-padded to eight
        // digits. For example, nanoTime 123456789012 gives 56789012 and the number 13356789012, so
        // each run picks a different number.
        String mobile = "133" + String.format("%08d", System.nanoTime() % 100000000L);
        Intent intent = new Intent(RuntimeEnvironment.application, RegisterAccountActivity.class).putExtra(Constant.TO_LOGIN_TYPE, 2);
        RegisterAccountActivity register = Robolectric.buildActivity(RegisterAccountActivity.class, intent).setup().get();
        ((EditText) register.findViewById(R.id.register_account_edt)).setText(mobile);
        ViewRecorder.click(register.findViewById(R.id.register_getVerfication));
        StandIn.await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code button stays disabled while the countdown runs.
        assertFalse(register.findViewById(R.id.register_getVerfication).isEnabled());

        ((EditText) register.findViewById(R.id.register_verification_edt)).setText("wrong");
        ((EditText) register.findViewById(R.id.register_pwd_edt)).setText("secret123");
        ((CheckBox) register.findViewById(R.id.register_yes_ckb)).setChecked(true);
        // The password is set and the terms box ticked, so the code is the only thing wrong.
        ViewRecorder.click(register.findViewById(R.id.register_success_tv));
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) register.findViewById(R.id.register_verification_edt)).setText(StandIn.store().lastCode(mobile));
        // the register button takes one click a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second submit uses the code the store last sent to this number.
        ViewRecorder.click(register.findViewById(R.id.register_success_tv));
        StandIn.await(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(GuideChooseLessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(Constant.TO_LOGIN_TYPE, 0));
    }
}
