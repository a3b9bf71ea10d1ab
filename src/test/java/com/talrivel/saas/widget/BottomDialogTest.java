/*
 * Tests BottomDialog under Robolectric: each test opens it on a newly set-up AppCompatActivity,
 * finds its window through ShadowDialog.getLatestDialog, clicks a platform button and reads the
 * latest toast. The main looper is idled after a click so that queued main-thread work runs before
 * the sheet's state is checked. The QQ test puts its own platform object into ShareSDK's static
 * map by reflection. The @After method empties that map again, so a later test does not get that
 * object.
 */
package com.talrivel.saas.widget;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share sheet: a plain share hides the extra button and closes after sharing; the screenshot
 * kind relabels it; a platform whose client is missing gets the install hint.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {

    /**
     * setup() drives a new activity through its start-up lifecycle, so each test gets its own host
     * for the dialog.
     */
    private AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Both tests build the same sheet, so they differ only in the show kind and the clicked
     * platform.
     */
    private BottomDialog sheet() {
        return new BottomDialog("http://127.0.0.1/files/live/share.html", "Python 直播答疑", "每周一次", "http://127.0.0.1/files/live/live.png");
    }

    /**
     * The platforms map is static and outlives a test. Clearing it drops the QQ object put in by
     * noClientNoShare and any platform cached by another test.
     */
    @After
    public void forgetPlatforms() throws Exception {
        platforms().clear();
    }

    /**
     * get returns Object, so the cast to the generic map is unchecked, hence the suppression.
     * f.get(null) works because the field is static.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Platform> platforms() throws Exception {
        Field f = ShareSDK.class.getDeclaredField("platforms");
        f.setAccessible(true);
        return (Map<String, Platform>) f.get(null);
    }

    @Test
    public void sharesAndCloses() {
        AppCompatActivity activity = activity();
        BottomDialog sheet = sheet();
        sheet.show(activity, BottomDialog.NORMAL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.invite_card).getVisibility());
        dialog.findViewById(R.id.wechat).performClick();
        // Runs queued main-thread work so the sheet's reaction to the share has happened before
        // the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No toast means the WeChat click did not take the missing-client path.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same BottomDialog object is shown again after it closed, this time with the
        // screenshot kind.
        sheet.show(activity, BottomDialog.SCREENSHOT);
        assertEquals("生成长图片", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.invite_card)).getText().toString());
    }

    @Test
    public void noClientNoShare() throws Exception {
        // ShareSDK.getPlatform returns a platform already in the map before it makes a new one, so
        // the sheet gets this QQ object whose client check answers false.
        platforms().put(QQ.NAME, new QQ() {
            @Override
            public boolean isClientValid() {
                return false;
            }
        });
        BottomDialog sheet = sheet();
        sheet.show(activity(), BottomDialog.NORMAL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.qq).performClick();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        // The sheet closes even though nothing was shared.
        assertFalse(dialog.isShowing());
    }
}
