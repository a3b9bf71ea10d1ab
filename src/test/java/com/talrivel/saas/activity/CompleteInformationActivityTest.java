/*
 * Runs the profile completion that follows a QQ login, then the subject choice. The test uses the
 * user that ViewRecorder.loginNewUser() returns but makes the app look logged out again. It
 * records a QQ third-party login for that user in the store under a session id that it also saves
 * in preferences. CompleteInformationActivity then sends a code and refuses to finish until the
 * agreement box is checked. Finishing starts GuideChooseLessonActivity, which the test builds from
 * the same intent; saving one subject must leave the user's id in preferences and a token the
 * store maps back to this user.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.BundleFactory;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.AccountRoutes;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a QQ login bound a phone number, the login screen opens the profile completion: the
 * agreement is required, then the subjects are chosen and the login ends with the user's session.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteInformationActivityTest {

    @Test
    public void completeTheProfileThenChooseSubjects() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        // Puts the default user id back and empties the token, so the id and token checked at the
        // end must come from this flow.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, Constant.USERDEFAULTID);
        DemoApplication.userLoginToken = "";
        // A QQ third-party login tied to this user's id and mobile; the openId is "qq_" followed
        // by the id.
        AccountRoutes.ThirdLogin qq = new AccountRoutes.ThirdLogin();
        qq.appType = "QQ";
        qq.openId = "qq_" + user.id;
        qq.mobile = user.mobile;
        qq.userId = user.id;
        // e.g. for user id 42 the session is "third42".
        String session = "third" + user.id;
        // Writes to the store are done while holding its monitor, as in the other tests here.
        synchronized (StandIn.store()) {
            StandIn.store().thirdLogins.put(session, qq);
        }
        // The same session id is saved in preferences, so the app's requests can name this login.
        PreferencesUtils.putString(RuntimeEnvironment.application, Constant.SESSIONID, session);

        // Opens the screen with the user's mobile, USERSTATUS 0 and TO_LOGIN_TYPE 2.
        Intent intent = new Intent(RuntimeEnvironment.application, CompleteInformationActivity.class).putExtras(BundleFactory.builder()
                .putData(Constant.USERKEYWORD, user.mobile).putData(Constant.USERSTATUS, 0).putData(Constant.TO_LOGIN_TYPE, 2).end());
        CompleteInformationActivity complete = Robolectric.buildActivity(CompleteInformationActivity.class, intent).setup().get();
        ((EditText) complete.findViewById(R.id.register_account_edt)).setText(user.mobile);
        ViewRecorder.click(complete.findViewById(R.id.register_getVerfication));
        // The code is only read back once the send-success toast has appeared.
        StandIn.await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) complete.findViewById(R.id.register_verification_edt)).setText(StandIn.store().lastCode(user.mobile));
        ViewRecorder.click(complete.findViewById(R.id.register_success_tv));
        // With the agreement unchecked, the click only gives this toast, and it shows at once.
        assertEquals("请阅读并同意用户服务协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) complete.findViewById(R.id.register_yes_ckb)).setChecked(true);
        ViewRecorder.click(complete.findViewById(R.id.register_success_tv));
        // After the agreement is checked, the screen finishes once the request returns.
        StandIn.await(complete::isFinishing);
        Intent next = shadowOf(complete).getNextStartedActivity();
        assertEquals(GuideChooseLessonActivity.class.getName(), next.getComponent().getClassName());

        GuideChooseLessonActivity guide = Robolectric.buildActivity(GuideChooseLessonActivity.class, next).setup().get();
        StandIn.await(() -> guide.findViewById(R.id.subject_list) != null
                && ((RecyclerView) guide.findViewById(R.id.subject_list)).getAdapter().getItemCount() > 0);
        RecyclerView list = guide.findViewById(R.id.subject_list);
        // Measures and lays the list out so a view holder exists for position 1, the second
        // subject.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ViewRecorder.click(list.findViewHolderForAdapterPosition(1).itemView);
        ViewRecorder.click(guide.findViewById(R.id.subject_save));
        StandIn.await(guide::isFinishing);
        // The stored user id is the one that was reset to the default earlier.
        assertEquals(user.id, PreferencesUtils.getLong(guide, Constant.USERIDKEY));
        // The token now held by DemoApplication maps back to this user in the store.
        assertEquals(user.id, StandIn.store().userOf(DemoApplication.userLoginToken).id);
    }
}
