/*
 * Creates a fresh user in StandIn's store, logs it in there, and puts its token and id where the
 * app reads them. It then opens the daily check-in screen twice. The first instance must let the
 * user sign in and show one consecutive and one total day. The second must load the already-signed
 * state and keep the button disabled.
 */
package com.talrivel.saas.activity;

import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Daily sign-in as the home page opens it: sign in once; the next visit finds the day signed.
 */
@RunWith(RobolectricTestRunner.class)
public class DateCheckInActivityTest {

    @Test
    public void signInOncePerDay() {
        StandIn.server();
        Store.User u = new Store.User();
        // A mobile number built from nanoTime makes each run's user new, so no sign-in for today
        // exists yet.
        u.mobile = "135" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(u);
        DemoApplication.userLoginToken = StandIn.store().login(u);
        // The screen takes the user id from preferences, so it must be stored before the activity
        // is built.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, u.id);

        DateCheckInActivity activity = Robolectric.buildActivity(DateCheckInActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.check_in_button);
        TextView days = activity.findViewById(R.id.check_in_days);
        // the day's state has arrived (the card is only hidden before it)
        StandIn.await(() -> days.getText().length() > 0);
        assertEquals("签到", button.getText().toString());
        assertTrue(button.isEnabled());

        // After one click both counters are 1, since this user has never signed in before.
        button.performClick();
        StandIn.await(() -> "今日已签到".equals(button.getText().toString()));
        assertEquals("已连续签到 1 天 · 累计 1 天", days.getText().toString());

        // A separate instance, so the signed state has to come from the server rather than from
        // the first activity's views.
        DateCheckInActivity again = Robolectric.buildActivity(DateCheckInActivity.class).setup().get();
        StandIn.await(() -> again.findViewById(R.id.check_in_button) != null);
        TextView againButton = again.findViewById(R.id.check_in_button);
        StandIn.await(() -> "今日已签到".equals(againButton.getText().toString()));
        assertFalse(againButton.isEnabled());
    }
}
