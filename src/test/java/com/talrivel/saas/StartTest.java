/*
 * Walks the first-run path from SplashActivity to MainActivity, idling the main looper after each
 * step so that posted work runs. Calling StandIn.url() first brings up the server and points
 * Address.API_URL at it before any screen sends a request. The intent the splash starts is
 * captured and built by hand, because Robolectric records a started activity without launching it.
 */
package com.talrivel.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talrivel.saas.activity.MainActivity;
import com.talrivel.saas.activity.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (the README's start command): the stand-in server, then the launcher
 * activity as a first-time user meets it — the policy dialog, the guide pages, "go" — followed to
 * MainActivity, printing where it arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToTheMainTabs() {
        System.out.println("stand-in server: " + StandIn.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is found by its fragment tag; after agreeing, idling 1100 ms lets delayed
        // work run before the guide pager is read.
        DialogFragment policy = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("UserPolicyAndPrivacyDialog");
        assertNotNull("the policy dialog shows on the first run", policy);
        policy.getDialog().findViewById(R.id.user_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        ViewPager guide = splash.findViewById(R.id.splash_viewPager);
        assertEquals(3, guide.getAdapter().getCount());
        // The go button is used on the last of the three guide pages; await then idles and polls
        // for up to about 10 s until the splash has started an activity.
        guide.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.splash_btn_go).performClick();
        StandIn.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only tab TextViews that exist and have text are collected, so the count of five requires
        // all five ids to be present and labelled.
        List<String> tabs = new ArrayList<>();
        for (int id : new int[]{R.id.main_one_tv, R.id.main_two_tv, R.id.main_three_tv, R.id.main_four_tv, R.id.main_five_tv}) {
            TextView tab = main.findViewById(id);
            if (tab != null && tab.getText().length() > 0) {
                tabs.add(tab.getText().toString());
            }
        }
        List<String> shown = new ArrayList<>();
        // isVisible keeps only the fragments currently shown, and the StudyNewFragment check
        // relies on that filter.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f.getClass().getSimpleName());
            }
        }
        System.out.println("arrived at " + main.getClass().getSimpleName() + ", tabs " + tabs + ", showing " + shown);
        assertEquals(5, tabs.size());
        assertTrue(shown.contains("StudyNewFragment"));
    }
}
