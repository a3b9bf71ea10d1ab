/*
 * Builds SplashActivity from a launcher Intent in three situations. With FIRSTINSTALL false, no
 * policy dialog appears; once the main looper has run for 1300 ms, the navigation loads and
 * MainActivity opens. With the tenant's navigation cleared, an error toast is shown and nothing is
 * started. With FIRSTINSTALL unwritten, the policy dialog shows, and two disagree clicks finish
 * the activity without clearing the first-install flag.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonArray;
import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen: on a later run it loads the tenant's navigation and opens MainActivity;
 * a navigation failure is told as "导航异常：…"; on a first run, disagreeing twice with the
 * policy closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One launcher Intent is shared by the tests, and setUp sets its target class each time.
     */
    private final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Before
    public void setUp() {
        // Debounce.reset() runs before each test, so no state carries over from an earlier one.
        Debounce.reset();
        StandIn.server();
        launch.setClass(RuntimeEnvironment.application, SplashActivity.class);
    }

    @Test
    public void laterRunOpensTheHomeTabs() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.application, Constant.FIRSTINSTALL, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("UserPolicyAndPrivacyDialog"));
        // Advances the main looper 1300 ms of virtual time, so tasks posted with delays up to that
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1300));
        StandIn.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The tenant's navigation has five tabs, held in DemoApplication.navigation.
        assertEquals(5, DemoApplication.navigation.size());
        // The shop key is saved in preferences once the navigation has loaded.
        assertEquals("YOUR_SHOP_KEY", PreferencesUtils.getString(splash, Constant.SHOP_KEY));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void navigationFailureIsTold() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.application, Constant.FIRSTINSTALL, false);
        // The tenant is looked up by the same key the later-run test expects to be saved.
        Store.Tenant tenant = StandIn.store().tenantByKey("YOUR_SHOP_KEY");
        JsonArray tabs = tenant.navigation;
        // a school without tabs
        tenant.navigation = null;
        // The tenant object in the store is changed in place, so finally puts its tabs back
        // whatever the outcome.
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1300));
            StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("导航异常：商户未配置导航", ShadowToast.getTextOfLatestToast());
            // No screen is started after the failure.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            tenant.navigation = tabs;
        }
    }

    @Test
    public void disagreeingTwiceClosesTheApp() {
        // FIRSTINSTALL is not written here, so the run counts as a first install and the policy
        // dialog is shown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idles so the dialog fragment is attached before it is looked up by tag.
        shadowOf(getMainLooper()).idle();
        Fragment policy = splash.getSupportFragmentManager().findFragmentByTag("UserPolicyAndPrivacyDialog");
        assertNotNull(policy);
        policy.getView().findViewById(R.id.user_disagree).performClick();
        shadowOf(getMainLooper()).idle();
        // The same disagree button on the same fragment view is clicked a second time.
        policy.getView().findViewById(R.id.user_disagree).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // The default true comes back, so the first-install flag was not set to false.
        assertTrue(PreferencesUtils.getBoolean(splash, Constant.FIRSTINSTALL, true));
    }
}
