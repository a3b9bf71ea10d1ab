/*
 * Hosts DiscoverFragment and feeds each tile's view to its click handler. After each click it
 * checks which activity was started. tiles and screens are parallel arrays matched by index, so a
 * new tile needs an entry at the same position in both.
 */
package com.talrivel.saas.fragment;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.ClassroomLiveListActivity;
import com.talrivel.saas.activity.CourseListActivity;
import com.talrivel.saas.activity.InformationListActivity;
import com.talrivel.saas.activity.TeacherActivity;
import com.talrivel.saas.main.LiveListNewAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Discover catalogue (FIND tab): each tile opens its list screen (through the click handler
 * the tiles are bound to).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void tilesOpenTheirScreens() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment fragment = new DiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        int[] tiles = {R.id.ll_discover_course, R.id.ll_discover_live, R.id.ll_discover_live_classroom,
                R.id.ll_discover_news, R.id.ll_discover_teacher};
        Class<?>[] screens = {CourseListActivity.class, LiveListNewAct.class, ClassroomLiveListActivity.class,
                InformationListActivity.class, TeacherActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // onViewClicked is called directly with the tile's view, not through performClick.
            fragment.onViewClicked(fragment.getView().findViewById(tiles[i]));
            // Each call removes the intent it returns, so every loop step sees only the screen its
            // own tile started.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
