/*
 * Walks a QQ sign-in for an account with no bound user through four presenters in turn, each
 * attached to its own ViewRecorder proxy for its contract's View. The session id from the first
 * login is saved under Constant.SESSIONID and passed to each later step, so the steps must run in
 * this order: bind a phone by SMS code, retry the login binding, complete the profile with the
 * agreement accepted, then save subjects. Verification codes are read back from
 * StandIn.store().lastCode instead of being received by SMS.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.contract.BindingPersonalContract;
import com.talrivel.saas.contract.CompleteInformationContract;
import com.talrivel.saas.contract.LearningContract;
import com.talrivel.saas.contract.LoginContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A QQ login of an account bound to no user, against the stand-in server: it binds a phone
 * number, completes the profile and chooses its subjects (the screens' presenters in turn).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private final Context context = RuntimeEnvironment.application;
    private final ViewRecorder view = new ViewRecorder();
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        // The server is set up before the presenter is created and attached to a proxy of
        // LoginContract.View that records into view.
        StandIn.server();
        presenter = new LoginPresenter(context);
        presenter.attachView(ViewRecorder.of(LoginContract.View.class, view), context);
    }

    @Test
    public void qqBindsAPhoneCompletesTheProfileAndChoosesSubjects() {
        // Called before the login so the QQ account below is found unbound, as the MOBILE status
        // then shows.
        ViewRecorder.unbindQq();
        presenter.loginWith(QQ.NAME);
        // Takes the first argument of onLoginWithSuccess once it arrives; status MOBILE means a
        // phone still has to be bound.
        PublicEntity third = (PublicEntity) view.await("onLoginWithSuccess")[0];
        assertEquals("MOBILE", third.getStatus());
        // tryLoginBinding takes no session id as an argument, so the id is stored in preferences
        // first.
        PreferencesUtils.putString(context, Constant.SESSIONID, third.getSessionId());

        presenter.tryLoginBinding();
        // Before the phone is bound, retrying the binding is refused with an error.
        assertEquals("请先绑定手机号", view.first("showDataError"));

        ViewRecorder binding = new ViewRecorder();
        BindingPersonalPresenter bind = new BindingPersonalPresenter(context);
        bind.attachView(ViewRecorder.of(BindingPersonalContract.View.class, binding), context);
        // %08d pads the remainder to eight digits, so the number always has 11 digits: a remainder
        // of 4201 gives 13700004201.
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        bind.sendMobileCode(mobile, Constant.COMPLETEINFORCODE);
        binding.await("sendCodeNum");
        // The code is read from the store for the same mobile that just requested it.
        bind.bindingPhoneNum(third.getSessionId(), StandIn.store().lastCode(mobile), mobile);
        assertEquals("手机号绑定成功", binding.first("applyResult"));

        // After the bind, the retry reports a user whose keyword is the bound mobile, and the
        // store finds a user under that account.
        presenter.tryLoginBinding();
        PublicEntity user = (PublicEntity) view.first("onLoginBindingUser");
        assertEquals(mobile, user.getEntity().getUserKeyWord());
        assertNotNull(StandIn.store().userByAccount(mobile));

        // then CompleteInformationActivity and GuideChooseLessonActivity end the login
        ViewRecorder completing = new ViewRecorder();
        CompleteInformationPresenter complete = new CompleteInformationPresenter(context);
        complete.attachView(ViewRecorder.of(CompleteInformationContract.View.class, completing), context);
        // A fresh code is requested for the same mobile before the profile is completed.
        complete.getVerificationCode(mobile);
        completing.await("showDataSuccess");
        complete.completeInformation(StandIn.store().lastCode(mobile), third.getSessionId(), mobile, false);
        // With the agreement flag false the request is refused; repeated with true it succeeds.
        assertEquals("请阅读并同意用户服务协议", completing.first("showDataError"));
        complete.completeInformation(StandIn.store().lastCode(mobile), third.getSessionId(), mobile, true);
        completing.await("applyResult");

        ViewRecorder choosing = new ViewRecorder();
        LearningPresenter subjects = new LearningPresenter(context);
        subjects.attachView(ViewRecorder.of(LearningContract.View.class, choosing), context);
        // Subject "11" is the only one chosen; the answer's mobile is the bound one, and its
        // session id maps in the store to the user with the id it reports.
        subjects.saveUserSubject(third.getSessionId(), Collections.singletonList("11"));
        PublicEntity done = (PublicEntity) choosing.first("saveSubjectSuccess");
        assertEquals(mobile, done.getEntity().getMobile());
        assertEquals(done.getEntity().getId(), StandIn.store().userOf(done.getSessionId()).id);
    }
}
