/*
 * Runs SysSettingActivity under Robolectric with the test object registered on EventBus,
 * collecting each LoginEvent and Message posted into the events list. The start helper stores the
 * user id before building the activity, so the screen reads it when it is created. The logout test
 * walks the confirm popup and checks preferences, the static token and the posted events. The
 * second test walks cache size and clearing, the Wi-Fi switch, the about screen and the update
 * dialog on one screen, idling the main looper between steps so that posted work runs.
 */
package com.talrivel.saas.activity;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as the personal page opens it: log out (shown only when logged in), clear
 * the cache, the Wi-Fi-only switch (stored inverted), about, and the update row.
 */
@RunWith(RobolectricTestRunner.class)
public class SysSettingActivityTest {

    /**
     * Both subscribers append here in posting order, so the last entry is the latest event
     * received.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        Debounce.reset();
        StandIn.server();
        // Each test unregisters later; the second one does so right after building the screen, so
        // it collects no events.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onLogin(LoginEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onMessage(Message m) {
        // A Message is recorded as "what/arg1", which lets the logout test look for the 27/28 pair
        // as a plain string.
        events.add(m.what + "/" + m.arg1);
    }

    private SysSettingActivity start(long userId) {
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, userId);
        return Robolectric.buildActivity(SysSettingActivity.class).setup().get();
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
    }

    @Test
    public void logOut() {
        // With the default user id the logout row is hidden.
        assertEquals(View.GONE, start(Constant.USERDEFAULTID).findViewById(R.id.sys_out_login_btn).getVisibility());

        // The visible case sets both a login token and user id 1001 before building the screen.
        DemoApplication.userLoginToken = "session-1";
        SysSettingActivity settings = start(1001);
        View logout = settings.findViewById(R.id.sys_out_login_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The confirm button lives in the popup's content view, not the activity's, so it is
        // reached through the latest PopupWindow.
        latestPopup().getContentView().findViewById(R.id.pop_exit_confirm).performClick();
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getLong(settings, Constant.USERIDKEY));
        assertEquals("", DemoApplication.userLoginToken);
        assertEquals("", PreferencesUtils.getString(settings, Constant.USER_LOGIN_TOKEN));
        // The 27/28 message only has to appear somewhere, but the LoginEvent must be the last
        // event posted.
        assertTrue(events.contains("27/28"));
        assertTrue(events.get(events.size() - 1) instanceof LoginEvent);
        assertTrue(settings.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void cacheWifiAboutAndUpdate() throws IOException {
        // A 2048-byte file under the cache directory gives a known size: 2048 / 1024 shows as
        // 2.00KB on the size row.
        File cached = new File(RuntimeEnvironment.application.getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // ONLY_WIFI is stored inverted: false here shows the switch checked, and unchecking it
        // stores true.
        PreferencesUtils.putBoolean(RuntimeEnvironment.application, Constant.ONLY_WIFI, false);
        SysSettingActivity settings = start(Constant.USERDEFAULTID);
        EventBus.getDefault().unregister(this);
        assertEquals("2.00KB", ((TextView) settings.findViewById(R.id.sys_sdcard_space)).getText().toString());

        settings.findViewById(R.id.sys_clear_cache_btn).performClick();
        // The clear dialog comes from posted work, so the looper is idled before the popup is
        // fetched.
        shadowOf(getMainLooper()).idle();
        PopupWindow clear = latestPopup();
        clear.getContentView().findViewById(R.id.pop_clear_confirm).performClick();
        assertFalse(cached.exists());
        assertFalse(clear.isShowing());
        // After clearing, the size row is emptied rather than set to a zero size.
        assertEquals("", ((TextView) settings.findViewById(R.id.sys_sdcard_space)).getText().toString());

        CheckBox wifi = settings.findViewById(R.id.sys_only_wifi_switch);
        assertTrue(wifi.isChecked());
        wifi.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(wifi.isChecked());
        assertTrue(PreferencesUtils.getBoolean(settings, Constant.ONLY_WIFI));

        shadowOf(getMainLooper()).idle();
        settings.findViewById(R.id.sys_about_btn).performClick();
        // Only the started Intent is checked; the about screen is then built on its own, without
        // that Intent.
        assertEquals(SysAboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        SysAboutActivity about = Robolectric.buildActivity(SysAboutActivity.class).setup().get();
        assertEquals("塔里学堂", ((TextView) about.findViewById(R.id.sys_about_name)).getText().toString());

        // The update check is asynchronous, and the new-version marker becomes visible once it
        // returns.
        StandIn.await(() -> settings.findViewById(R.id.has_new_apk).getVisibility() == View.VISIBLE);
        assertEquals("有新版本", ((TextView) settings.findViewById(R.id.version_dis)).getText().toString());
        settings.findViewById(R.id.sys_apk_update).performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog is a fragment added under the tag UpdateDialog, and its isMust argument is
        // expected to equal UpdateDialog.MUST_OFF.
        UpdateDialog update = (UpdateDialog) settings.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        assertNotNull(update);
        assertEquals(UpdateDialog.MUST_OFF, update.getArguments().getString("isMust"));
    }
}
