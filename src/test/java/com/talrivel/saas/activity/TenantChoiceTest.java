/*
 * Reaches ScannerSelectionPlatformActivity the way TenantOfflineActivity does, then picks a tenant
 * either through the scan result or through SelectionPlatformActivity's search. setUp leaves a
 * logged-in state, a token and user 1001, and grants camera and storage permissions, so each test
 * can check whether the pick logged the user out. In the store, MINGLI_SHOP_KEY belongs to an
 * online tenant and CHENXI_SHOP_KEY to an offline one. Each step builds the next activity from the
 * Intent the previous one started, so the steps must run in this order.
 */
package com.talrivel.saas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a tenant, reached as TenantOfflineActivity reaches it: by its QR code (the scan screen
 * returns "shopKey") or by typing its exact name. Choosing commits the tenant and logs the user
 * out; an offline tenant, scanned or typed, leads to TenantOfflineActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantChoiceTest {

    @Before
    public void setUp() {
        Debounce.reset();
        StandIn.server();
        DemoApplication.userLoginToken = "session-before";
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
        // The permissions are granted up front, and the tests then expect the scan button to start
        // ScannerCodeActivity directly.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ScannerSelectionPlatformActivity reselectFromOffline() {
        Intent offline = new Intent(RuntimeEnvironment.application, TenantOfflineActivity.class)
                .putExtra(Constant.SHOP_NAME, "晨曦课堂").putExtra(Constant.IS_SHOP_CHECK, true);
        TenantOfflineActivity offlineScreen = Robolectric.buildActivity(TenantOfflineActivity.class, offline).setup().get();
        offlineScreen.findViewById(R.id.reselect).performClick();
        assertTrue(offlineScreen.isFinishing());
        Intent next = shadowOf(offlineScreen).getNextStartedActivity();
        assertEquals(ScannerSelectionPlatformActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ScannerSelectionPlatformActivity.class, next).setup().get();
    }

    @Test
    public void scannedTenantIsCommitted() {
        ScannerSelectionPlatformActivity scanner = reselectFromOffline();
        scanner.findViewById(R.id.enter_by_scanner).performClick();
        ShadowActivity shadow = shadowOf(scanner);
        // Robolectric records a start-for-result in two queues: this line keeps the request Intent
        // to answer later, and the next line takes the plain started Intent so that later peeks
        // see only new starts.
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ScannerCodeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The scan screen's answer is RESULT_OK with the shopKey extra.
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("shopKey", "MINGLI_SHOP_KEY"));
        // The key lookup is asynchronous, so the test waits for the next started activity.
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("MINGLI_SHOP_KEY", PreferencesUtils.getString(scanner, Constant.SHOP_KEY));
        assertEquals("明理教育", PreferencesUtils.getString(scanner, Constant.SHOP_NAME));
        assertEquals(Address.H5URL, PreferencesUtils.getString(scanner, Constant.H5URL));
        // Committing the tenant resets the stored user id to the default and clears the token,
        // which logs the user out.
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getLong(scanner, Constant.USERIDKEY));
        assertEquals("", DemoApplication.userLoginToken);
        // After the switch, DemoApplication.navigation holds four entries.
        assertEquals(4, DemoApplication.navigation.size());
    }

    @Test
    public void scannedOfflineTenantShowsTheOfflinePage() {
        ScannerSelectionPlatformActivity scanner = reselectFromOffline();
        scanner.findViewById(R.id.enter_by_scanner).performClick();
        ShadowActivity shadow = shadowOf(scanner);
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        // The plain started Intent is consumed here too, so the later peek waits for the start
        // that follows the scan result.
        shadow.getNextStartedActivity();
        shadow.receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("shopKey", "CHENXI_SHOP_KEY"));
        StandIn.await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(TenantOfflineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("晨曦课堂", next.getStringExtra(Constant.SHOP_NAME));
        // An offline tenant leaves the chooser open and starts the offline page named after that
        // tenant.
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void typedNameFindsTheTenant() {
        ScannerSelectionPlatformActivity scanner = reselectFromOffline();
        scanner.findViewById(R.id.enter_by_search).performClick();
        Intent search = shadowOf(scanner).getNextStartedActivity();
        SelectionPlatformActivity selection = Robolectric.buildActivity(SelectionPlatformActivity.class, search).setup().get();
        EditText name = selection.findViewById(R.id.platform_search_edit);

        // The search field must hold focus before the Enter key is dispatched to it.
        assertTrue(name.requestFocusFromTouch());
        // Robolectric keeps the activity's focused view apart from the view tree's focus
        shadowOf(selection).setCurrentFocus(name);
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Enter with an empty field is refused with a toast asking for the tenant name.
        assertEquals("请输入平台名称", ShadowToast.getTextOfLatestToast());

        pick(selection, "明理教育");
        assertEquals(MainActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MINGLI_SHOP_KEY", PreferencesUtils.getString(selection, Constant.SHOP_KEY));
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getLong(selection, Constant.USERIDKEY));
    }

    @Test
    public void typedOfflineNameShowsTheOfflinePage() {
        ScannerSelectionPlatformActivity scanner = reselectFromOffline();
        scanner.findViewById(R.id.enter_by_search).performClick();
        SelectionPlatformActivity selection = Robolectric.buildActivity(SelectionPlatformActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        pick(selection, "晨曦课堂");
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(TenantOfflineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("晨曦课堂", next.getStringExtra(Constant.SHOP_NAME));
        assertFalse(selection.isFinishing());
        // Picking an offline tenant keeps user 1001, so nothing is logged out.
        assertEquals(1001, PreferencesUtils.getLong(selection, Constant.USERIDKEY));
    }

    /** Types the tenant's name, taps the one row found and waits for the next screen. */
    private static void pick(SelectionPlatformActivity selection, String shopName) {
        RecyclerView list = selection.findViewById(R.id.tenant_list_view);
        EditText name = selection.findViewById(R.id.platform_search_edit);
        // setText runs on every poll, so the search is retried until the list holds exactly one
        // match.
        StandIn.await(() -> {
            name.setText(shopName);
            return list.getAdapter().getItemCount() == 1;
        });
        // Measuring and laying out by hand gives the list a child to click, and idling lets the
        // row binding finish first.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(getMainLooper()).idle();
        list.getChildAt(0).performClick();
        // The pick completes after a request, so the test waits for the started activity.
        StandIn.await(() -> shadowOf(selection).peekNextStartedActivity() != null);
    }
}
