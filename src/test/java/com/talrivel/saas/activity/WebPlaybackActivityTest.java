/*
 * Drives WebPlaybackActivity's lifecycle through an ActivityController and advances the main
 * looper by fixed durations, so the activity's on-screen timer runs only as far as the test
 * allows. The first test shows that the returned time counts only resumed periods. The second
 * starts without WEB_URL and expects the screen to finish during setup with a toast.
 */
package com.talrivel.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talrivel.saas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web replay page as the live detail pages open it: it counts the seconds it is on screen and
 * hands them back as "time" when left; without a page address it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPlaybackActivityTest {

    @Test
    public void returnsTheSecondsWatched() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPlaybackActivity.class);
        intent.putExtra("WEB_URL", "http://127.0.0.1/files/live/replay.html");
        intent.putExtra("title", "在线回放");
        intent.putExtra("catalogId", 2021);
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<WebPlaybackActivity> controller = Robolectric.buildActivity(WebPlaybackActivity.class, intent).setup();
        WebPlaybackActivity activity = controller.get();
        assertEquals("在线回放", ((TextView) activity.findViewById(R.id.web_playback_title)).getText().toString());

        // idleFor advances the main looper's clock, running any timer work due within those 20
        // seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));   // in the background: not counted
        controller.resume();
        // The expected total is 20 seconds before the pause plus 25 after the resume, 45 in all;
        // the 60 paused seconds are left out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Going back is what sets RESULT_OK with the time extra and finishes the screen.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(45, shadowOf(activity).getResultIntent().getIntExtra("time", 0));
    }

    @Test
    public void noAddressNoReplay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPlaybackActivity.class);
        // Without a WEB_URL extra the activity finishes during setup itself.
        WebPlaybackActivity activity = Robolectric.buildActivity(WebPlaybackActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("暂无回放", ShadowToast.getTextOfLatestToast());
    }
}
