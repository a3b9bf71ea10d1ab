/*
 * Adds LiveInteractiveFragment for course 101 of type COURSE to a plain AppCompatActivity, clicks
 * its share button while no share message is available, and checks that no activity was started.
 */
package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course page's interaction tab: its bottom bar before the course detail has sent the share
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveInteractiveFragmentTest {

    @Test
    public void shareBeforeTheShareMessageDoesNothing() {
        StandIn.server();
        // Clears sticky events on the default bus, so a share message left sticky by another test
        // cannot reach the fragment when it registers.
        EventBus.getDefault().removeAllStickyEvents();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveInteractiveFragment tab = new LiveInteractiveFragment();
        Bundle args = new Bundle();
        args.putInt(Constant.COURSEID, 101);
        args.putString(Constant.COURSE_TYPE_KEY, "COURSE");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // getNextStartedActivity returns the oldest unconsumed start, so a null below means
        // neither adding the fragment nor the click started anything.
        ViewRecorder.click(tab.getView().findViewById(R.id.course_detail_directory_share_rbt));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
