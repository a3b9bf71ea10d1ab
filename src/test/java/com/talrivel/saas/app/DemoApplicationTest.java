/*
 * Checks a forced log-out through DemoApplication.kickActivity. The stored user id falls back to
 * USERDEFAULTID and the static login token becomes empty. The open screen is finished. The login
 * screen is started from the application context with TO_LOGIN_TYPE 1 and FLAG_ACTIVITY_NEW_TASK,
 * which Android requires when a non-activity context starts an activity.
 */
package com.talrivel.saas.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrivel.saas.base.BaseActivityTest;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

    @Test
    public void aForcedLogOutClosesEveryScreenAndOpensTheLoginScreen() {
        DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
        PreferencesUtils.putLong(app, Constant.USERIDKEY, 1001L);
        DemoApplication.userLoginToken = "s1";
        // A set-up StateActivity gives kickActivity an open screen to close.
        BaseActivityTest.StateActivity screen = Robolectric.buildActivity(BaseActivityTest.StateActivity.class).setup().get();

        app.kickActivity();

        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getLong(app, Constant.USERIDKEY));
        assertEquals("", DemoApplication.userLoginToken);
        assertTrue(screen.isFinishing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.talrivel.saas.activity.LoginActivity", login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra(Constant.TO_LOGIN_TYPE, -1));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
