/*
 * The test drives JsCallBack.replay and watches what reaches the listener. replay does not call
 * the listener directly: the values arrive only after the main looper is idled. After the listener
 * is cleared, a second replay followed by an idle adds nothing. Listener stubs every other
 * callback, so the anonymous class only has to supply onReplay.
 */
package com.talrivel.saas.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's replay call reaches the listener on the main thread (through JsCallBackReplayTask)
 * with its thirteen values in the order the page gave them; with no listener it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class JsCallBackTest {

    @Test
    public void replayReachesTheListenerInOrder() {
        List<String> got = new ArrayList<>();
        JsCallBack callBack = new JsCallBack();
        callBack.setOnJsActionListener(new Listener() {
            @Override
            public void onReplay(String a, String b, String c, String d, String e, String f, String g,
                                 String h, String i, String j, String k, String l, String m) {
                got.addAll(Arrays.asList(a, b, c, d, e, f, g, h, i, j, k, l, m));
            }
        });
        callBack.replay("LIVE", "第一讲", "", "", "2001", "31", "41", "cc", "room", "live", "rec", "pwd", "1800");
        // Still empty: delivery waits on the main looper, which has not run yet.
        assertTrue(got.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("LIVE", "第一讲", "", "", "2001", "31", "41", "cc", "room", "live", "rec", "pwd", "1800"), got);

        callBack.setOnJsActionListener(null);
        callBack.replay("VIDEO", "x", "", "", "", "", "", "", "", "", "", "", "");
        shadowOf(getMainLooper()).idle();
        // Still 13: the second call's values were not appended once the listener was null.
        assertEquals(13, got.size());
    }

    /**
     * Left abstract so that onReplay, which it does not implement, must be given by each subclass.
     */
    abstract static class Listener implements JsCallBack.OnJsActionListener {
        @Override public void onBack() { }
        @Override public void onRecharge() { }
        @Override public void onBindingWithWechat() { }
        @Override public void onJsLog(String log) { }
        @Override public void onEnterCourse(String a, String b, String c, String d) { }
        @Override public void onEnterLive(String liveId, String liveName) { }
        @Override public void onEnterLiveRoom(String a, String b, String c, String d, String e, String f) { }
        @Override public void onEnterClassLiveRoom(String a, String b, String c, String d, String e) { }
    }
}
