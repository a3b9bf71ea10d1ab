/*
 * Hosts UpdateDialog on a ProtocolActivity built by Robolectric, and resets Debounce before each
 * test so its state does not carry over. The show helper passes the text and the isMust flag in a
 * Bundle, and idles the looper so the dialog's view exists when it returns. The tests send a back
 * key, click the cancel and confirm buttons, and grant storage permissions through the
 * application's shadow. They then check whether the dialog is still showing or still added.
 */
package com.talrivel.saas.widget;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.ProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update dialog as MainActivity shows it: a mandatory update cannot be dismissed by back or
 * "暂不更新" (the button turns into "退出"); an optional one can, and "立即更新" with the storage
 * permissions starts the update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private AppCompatActivity host;

    @Before
    public void setUp() {
        Debounce.reset();
        host = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
    }

    /**
     * isMust takes the dialog's MUST_ON or MUST_OFF constant. The fixed info text lets the
     * mandatory test check that it is shown unchanged.
     */
    private UpdateDialog show(String isMust) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("info", "1. 新增学习中心");
        bundle.putString("isMust", isMust);
        dialog.setArguments(bundle);
        dialog.show(host.getSupportFragmentManager(), "UpdateDialog");
        // show only queues the transaction; idling lets the view be created, so getView and
        // getDialog are not null for the caller.
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void mandatoryUpdateCannotBeDismissed() {
        UpdateDialog dialog = show(UpdateDialog.MUST_ON);
        View root = dialog.getView();
        assertEquals("1. 新增学习中心", ((TextView) root.findViewById(R.id.update_info)).getText().toString());

        // A back key-up is sent straight to the dialog's window; for a mandatory update the dialog
        // must still be showing afterwards.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());

        // Cancel on a mandatory update keeps the window open and switches the dialog into its
        // warning state, which the next two checks read.
        root.findViewById(R.id.update_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, root.findViewById(R.id.update_tip).getVisibility());
        assertEquals("退出", ((TextView) root.findViewById(R.id.update_cancel)).getText().toString());
    }

    @Test
    public void optionalUpdateStartsWithPermission() {
        UpdateDialog dialog = show(UpdateDialog.MUST_OFF);
        boolean[] updated = new boolean[1];
        dialog.setOnUpdateListener(() -> updated[0] = true);
        // Both storage permissions are granted before the click; with them, confirm is expected to
        // reach the update listener.
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getView().findViewById(R.id.update_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(updated[0]);
        // findFragmentByTag gives null, so starting the update also removed the fragment from the
        // manager.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));

        // A fresh optional dialog, used here for the cancel path rather than confirm.
        UpdateDialog optional = show(UpdateDialog.MUST_OFF);
        assertNotNull(optional.getDialog());
        optional.getView().findViewById(R.id.update_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        // isAdded being false shows cancel removed the fragment, not just hid its window.
        assertFalse(optional.isAdded());
    }
}
