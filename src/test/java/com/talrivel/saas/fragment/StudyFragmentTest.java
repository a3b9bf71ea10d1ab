package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.talrivel.saas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My study page: the downloaded shops page, and the week calendar shown when opened for live
 * lessons ("live").
 */
@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {

    @Test
    public void downloadedShopsAndWeekCalendar() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StudyFragment fragment = StudyFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("live", true);
        fragment.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = fragment.getView().findViewById(R.id.study_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof DownloadShopFragment);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.week_rl).getVisibility());
    }
}
