/*
 * Values of four types are written and read back through PreferencesUtils with the application
 * context. Before anything is written, the defaults for an unset user id and an unset string are
 * checked.
 */
package com.talrivel.saas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {

    @Test
    public void valuesRoundTripAndAnUnsetUserIdReadsAsLoggedOut() {
        Context context = RuntimeEnvironment.getApplication();
        // With no stored user id the read falls back to Constant.USERDEFAULTID, the logged-out
        // value. Robolectric starts each test with fresh app state.
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getLong(context, Constant.USERIDKEY));
        // An unset string reads as null, not as an empty string.
        assertNull(PreferencesUtils.getString(context, Constant.SESSIONID));

        PreferencesUtils.putLong(context, Constant.USERIDKEY, 1001L);
        PreferencesUtils.putString(context, Constant.SHOP_KEY, "MINGLI_SHOP_KEY");
        PreferencesUtils.putBoolean(context, Constant.ONLY_WIFI, true);
        PreferencesUtils.putInt(context, Constant.WEEK_HEIGHT, 120);

        assertEquals(1001L, PreferencesUtils.getLong(context, Constant.USERIDKEY));
        assertEquals("MINGLI_SHOP_KEY", PreferencesUtils.getString(context, Constant.SHOP_KEY));
        assertTrue(PreferencesUtils.getBoolean(context, Constant.ONLY_WIFI));
        // getInt is given 0 as its default, so reading 120 shows the stored value came back.
        assertEquals(120, PreferencesUtils.getInt(context, Constant.WEEK_HEIGHT, 0));
    }
}
