/*
 * Exercises SysFeedBackActivity without a logged-in user. Before each test, setUp resets Debounce,
 * clears the static login token and stores the default user id, and only then builds a fresh
 * activity. One test fills both fields, taps send and checks the last feedback held in the store.
 * The other taps send with empty fields and waits for the refusal toast.
 */
package com.talrivel.saas.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feedback as the settings start it: the text and contact reach the server and the screen
 * closes; without text the server's refusal is shown and the screen stays with the text.
 */
@RunWith(RobolectricTestRunner.class)
public class SysFeedBackActivityTest {

    private SysFeedBackActivity activity;

    @Before
    public void setUp() {
        Debounce.reset();
        StandIn.server();
        // An empty token and the default user id make each test send anonymously.
        DemoApplication.userLoginToken = "";
        PreferencesUtils.putLong(org.robolectric.RuntimeEnvironment.application, Constant.USERIDKEY, Constant.USERDEFAULTID);
        activity = Robolectric.buildActivity(SysFeedBackActivity.class).setup().get();
    }

    @Test
    public void sendsFeedbackAndCloses() {
        ((EditText) activity.findViewById(R.id.sys_feedback_edit)).setText("  视频偶尔卡顿  ");
        ((EditText) activity.findViewById(R.id.sys_feedback_userNum)).setText("13900000009");
        activity.findViewById(R.id.sys_feed_back_btn).performClick();
        // The screen finishes only after the send completes, so the test waits for it.
        StandIn.await(() -> activity.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The loop keeps the final element of the feedbacks array, which is the one this test
        // appended.
        JsonObject last = null;
        for (com.google.gson.JsonElement e : Json.list(StandIn.store().data("messages"), "feedbacks")) {
            last = e.getAsJsonObject();
        }
        assertEquals("视频偶尔卡顿", Json.str(last, "content", null));
        assertEquals("13900000009", Json.str(last, "contact", null));
    }

    @Test
    public void emptyTextIsRefused() {
        activity.findViewById(R.id.sys_feed_back_btn).performClick();
        // The refusal arrives asynchronously, so the test waits for the toast text before checking
        // the screen.
        StandIn.await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        // A refused send leaves the screen open with the edit field still shown.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.sys_feedback_edit).isShown());
    }
}
