/*
 * Checks both ways ScannerCodeActivity hands a shop key back to its caller in the "shopKey" result
 * extra. The camera button starts a scan for a result, and the key is read from the scanned link's
 * query. The confirm button returns the typed text trimmed, or shows a toast and stays open when
 * the field is empty.
 */
package com.talrivel.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talrivel.saas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen as the tenant screen opens it for a result: a scanned link gives its shopKey
 * parameter, a typed key is returned as it is, and an empty key is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerCodeActivityTest {

    @Test
    public void scannedLinkGivesItsShopKey() {
        ScannerCodeActivity activity = Robolectric.buildActivity(ScannerCodeActivity.class).setup().get();
        activity.findViewById(R.id.scanner_code_camera).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The scan request is taken from the shadow's queue of activities started for a result;
        // its action must be ACTION_SCAN.
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ScannerCodeActivity.ACTION_SCAN, scan.getAction());

        // Feeds back a result as the scanner would; only the shopKey parameter's value is kept,
        // and from=qr is ignored.
        shadow.receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ScannerCodeActivity.EXTRA_SCAN_RESULT, "http://127.0.0.1/h5/?shopKey=MINGLI_SHOP_KEY&from=qr"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("MINGLI_SHOP_KEY", shadow.getResultIntent().getStringExtra("shopKey"));
    }

    @Test
    public void typedKeyOrNothing() {
        ScannerCodeActivity activity = Robolectric.buildActivity(ScannerCodeActivity.class).setup().get();
        activity.findViewById(R.id.scanner_code_confirm).performClick();
        assertEquals("请输入平台标识", ShadowToast.getTextOfLatestToast());
        // An empty key leaves the screen open.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.scanner_code_edit)).setText(" YOUR_SHOP_KEY ");
        // Runs the main looper's queued tasks before the confirm click.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.scanner_code_confirm).performClick();
        // The spaces around the typed key are gone in the result.
        assertEquals("YOUR_SHOP_KEY", shadowOf(activity).getResultIntent().getStringExtra("shopKey"));
    }
}
