/*
 * Runs BindingPersonalActivity's two-step phone change for the user that
 * ViewRecorder.loginNewUser() returns. Codes are read back through StandIn.store().lastCode.
 * StandIn.await waits for each step's result to show on the screen, in the store or in `posted`.
 * The test registers itself on the default EventBus only after the activity is built, and
 * onMessage keeps the Message it receives. tearDown unregisters it so the subscriber does not
 * outlive the test.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Changing the phone number as the profile page starts it: the current number is verified with a
 * code (a wrong code is refused), then the new one; the profile gets Message 17.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingPersonalActivityTest {

    /**
     * Null until a Message is posted on the default bus; the test's final step waits for it to
     * become non-null.
     */
    private Message posted;

    @Subscribe
    public void onMessage(Message message) {
        // Overwritten on each post, so only the most recent Message is kept.
        posted = message;
    }

    @After
    public void tearDown() {
        // Runs after the test even when it fails, so a registration never carries over.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void changeThePhoneNumberInTwoSteps() {
        StandIn.server();
        Store.User user = ViewRecorder.loginNewUser();
        String old = user.mobile;
        Intent intent = new Intent(RuntimeEnvironment.application, BindingPersonalActivity.class)
                .putExtra(Constant.CHANGE_USERINFO_KEY, Constant.CHANGE_USERINFO_PHONENUM)
                .putExtra(Constant.USERMOBILENUM_KEY, old);
        BindingPersonalActivity activity = Robolectric.buildActivity(BindingPersonalActivity.class, intent).setup().get();
        EventBus.getDefault().register(this);
        TextView title = activity.findViewById(R.id.change_user_title_tv);
        EditText phone = activity.findViewById(R.id.change_phoneNum_edt);
        EditText code = activity.findViewById(R.id.change_phone_verification_edt);
        // Step one: the title asks to verify the current number, and the phone field is already
        // filled with it.
        assertEquals("验证原手机号", title.getText().toString());
        assertEquals(old, phone.getText().toString());

        ViewRecorder.click(activity.findViewById(R.id.change_phoneNum_getVerfication));
        // Waits until a code has been recorded for the old number.
        StandIn.await(() -> StandIn.store().lastCode(old) != null);
        // Waits until the get-code button is disabled after sending.
        StandIn.await(() -> !activity.findViewById(R.id.change_phoneNum_getVerfication).isEnabled());
        code.setText("wrong");
        ViewRecorder.click(activity.findViewById(R.id.change_userInfo_btn));
        // A wrong code gives the "验证码错误" toast and the screen stays on step one.
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // a wrong code leaves the code sent still good
        code.setText(StandIn.store().lastCode(old));
        ViewRecorder.click(activity.findViewById(R.id.change_userInfo_btn));
        // The right code moves the screen on to step two, "绑定新手机号".
        StandIn.await(() -> "绑定新手机号".equals(title.getText().toString()));
        // On step two the get-code button is enabled again, so a code can be asked for the new
        // number.
        assertTrue(activity.findViewById(R.id.change_phoneNum_getVerfication).isEnabled());

        // Keeps everything after the first three digits and swaps the prefix, e.g. "13812345678"
        // becomes "13412345678".
        String fresh = "134" + old.substring(3);
        phone.setText(fresh);
        ViewRecorder.click(activity.findViewById(R.id.change_phoneNum_getVerfication));
        StandIn.await(() -> StandIn.store().lastCode(fresh) != null);
        code.setText(StandIn.store().lastCode(fresh));
        ViewRecorder.click(activity.findViewById(R.id.change_userInfo_btn));
        StandIn.await(() -> posted != null);
        // The profile update arrives as Message 17 carrying the new number as obj.
        assertEquals(17, posted.what);
        assertEquals(fresh, posted.obj);
        // The store's user object itself now holds the new number.
        assertEquals(fresh, user.mobile);
        assertTrue(activity.isFinishing());
        assertFalse(old.equals(user.mobile));
    }
}
