/*
 * Tests RegisterAccountPresenter with a ViewRecorder proxy, using one mobile per test instance
 * made of the 135 prefix and eight zero-padded digits of the nanosecond clock. sendCode asks for
 * an SMS code, checks the success message and reads the code back from StandIn.store(). The test
 * then tries to register three ways, editing the store's codeSentAt map to age the code, and
 * finally checks that a registered number cannot ask for a code again.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.contract.RegisterAccountContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Registering against the stand-in server: without the agreement, with an expired code or with a
 * number already registered, the presenter or the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountPresenterTest {

    private final Context context = RuntimeEnvironment.application;
    private final ViewRecorder view = new ViewRecorder();
    private RegisterAccountPresenter presenter;
    private final String mobile = "135" + String.format("%08d", System.nanoTime() % 100000000L);

    @Before
    public void setUp() {
        StandIn.server();
        presenter = new RegisterAccountPresenter(context);
        presenter.attachView(ViewRecorder.of(RegisterAccountContract.View.class, view), context);
    }

    /**
     * Returns the latest code the store holds for mobile; a later call replaces it, which is why
     * the final registration sends a new one.
     */
    private String sendCode() {
        presenter.getVerificationCode(mobile);
        assertEquals("短信发送成功", ((PublicEntity) view.first("VerificationCodeSuccess")).getMessage());
        return StandIn.store().lastCode(mobile);
    }

    @Test
    public void theAgreementAnExpiredCodeAndATakenNumberAreRefused() {
        String code = sendCode();
        // With the agreement flag false the request is refused even though the code is fresh.
        presenter.registerAccountId(mobile, code, "secret123", false);
        assertEquals("请阅读并同意用户服务协议", view.first("VerificationCodeError"));

        Store store = StandIn.store();
        synchronized (store) {
            // sent six minutes ago: codes are good for five
            store.codeSentAt.put(mobile, System.currentTimeMillis() - 6 * 60 * 1000L);
        }
        // With the agreement accepted, the aged code is what fails, and no user is created for the
        // number.
        presenter.registerAccountId(mobile, code, "secret123", true);
        assertEquals("验证码已过期，请重新获取", view.first("VerificationCodeError"));
        assertNull(store.userByAccount(mobile));

        // sendCode() runs first as an argument, so the code is fresh; success stores the session
        // id in preferences under SESSIONID, which must equal the one returned.
        presenter.registerAccountId(mobile, sendCode(), "secret123", true);
        PublicEntity entity = (PublicEntity) view.first("showDataSuccess");
        assertEquals(entity.getSessionId(), PreferencesUtils.getString(context, Constant.SESSIONID));
        // Once registered, asking for a code for the same number is refused.
        presenter.getVerificationCode(mobile);
        assertEquals("该手机号已注册", view.first("VerificationCodeError"));
    }
}
