/*
 * Runs StudyNewFragment inside a bare AppCompatActivity against the StandIn server and checks what
 * the home page shows and which activity its clicks start. Every test that opens the fragment goes
 * through open, which sets the login token and the stored user id before the fragment is attached,
 * so its first load reads them. Tests that edit the server's home data or the local study records
 * do so before calling open. Assertions on views filled asynchronously first wait with
 * StandIn.await on the view's state and only then read it.
 */
package com.talrivel.saas.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.activity.CourseListActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.StudyRecordHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page (INDEX tab): its sections load, a subject tile opens the course list, and the
 * last studied lesson resumes where it stopped; with no record the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyNewFragmentTest {

    /**
     * Activity that hosts the fragment, kept so a test can read the activity a click started
     * through shadowOf(host).
     */
    private AppCompatActivity host;

    /**
     * Attaches a fresh fragment for the given user. The guest id Constant.USERDEFAULTID skips
     * login, so DemoApplication.userLoginToken keeps whatever value it already had; any other id
     * is looked up with userById and must already be in the store. The user id goes into
     * preferences before the fragment is added, and commitNow followed by idling the main looper
     * runs the attach and view creation at once, so getView() is usable when this returns.
     */
    private StudyNewFragment open(long userId) {
        StandIn.server();
        if (userId != Constant.USERDEFAULTID) {
            DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(userId));
        }
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, userId);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StudyNewFragment fragment = new StudyNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void sectionsAndSubjectTiles() {
        StudyNewFragment fragment = open(Constant.USERDEFAULTID);
        RecyclerView subjects = fragment.getView().findViewById(R.id.rec_type);
        // two subjects and the "more" tile
        StandIn.await(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 3);
        RecyclerView selected = fragment.getView().findViewById(R.id.rec_course_selected);
        // The default home data gives three selected courses, and a guest gets them without
        // logging in.
        StandIn.await(() -> selected.getAdapter() != null && selected.getAdapter().getItemCount() == 3);
        // the history card stays hidden for a guest
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.homeHistory).getVisibility());

        // onViewClicked is called directly with the tile's view instead of simulating a tap; the
        // -1 default on the extra makes a missing course id fail rather than pass as 0.
        fragment.onViewClicked(fragment.getView().findViewById(R.id.course_more));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(Constant.COURSEID, -1));
    }

    @Test
    public void coursesShowAgainOnARefreshAfterAnEmptyLoad() throws ReflectiveOperationException {
        StandIn.server();
        JsonObject home = StandIn.store().data("home").getAsJsonObject("home");
        JsonElement choice;
        JsonElement hot;
        StudyNewFragment fragment;
        // the school has no selected or hot courses for the first load
        synchronized (StandIn.store()) {
            choice = home.remove("choiceCourseIds");
            hot = home.remove("hotCourseIds");
        }
        try {
            fragment = open(Constant.USERDEFAULTID);
            View noSelected = fragment.getView().findViewById(R.id.nodata_courseSelected);
            StandIn.await(() -> noSelected.getVisibility() == View.VISIBLE);
        } finally {
            synchronized (StandIn.store()) {
                home.add("choiceCourseIds", choice);
                home.add("hotCourseIds", hot);
            }
        }
        // now it has them again, and the user pulls to refresh (the pull ends in this listener)
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.homeRefresh);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and the test calls onRefresh itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        RecyclerView selected = fragment.getView().findViewById(R.id.rec_course_selected);
        // Three selected courses with both lists visible and both empty-state views gone show that
        // the refresh reloaded the data and undid the empty state of the first load.
        StandIn.await(() -> selected.getAdapter() != null && selected.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, selected.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.nodata_courseSelected).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rec_course_hot).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.nodata_courseHot).getVisibility());
    }

    @Test
    public void resumeTheLastLesson() throws InterruptedException {
        StandIn.server();
        // The new user is only added and its id stored here; open(user.id) logs it in later, after
        // the records are posted.
        Store.User user = StandIn.store().addUser(new Store.User());
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
        // the app records two lessons of course 101, 2.1 the later one, and posts them
        StudyRecordHelper records = StudyRecordHelper.getHelper();
        // Items and records are both emptied so that anything left by other tests cannot decide
        // which lesson counts as the last one.
        records.removeAllItem();
        records.removeAllRecord();
        records.insertItem(101, 101, 1011, "VIDEO", 1, 5011, StudyRecordHelper.FINISH_NO);
        records.insertRecord(101, 101, 1011, "VIDEO", 1, StudyRecordHelper.FINISH_NO, 100);
        // The pause keeps the two records from sharing a timestamp, so catalog 10121 is strictly
        // the later one.
        Thread.sleep(5);
        records.insertRecord(101, 101, 10121, "VIDEO", 1, StudyRecordHelper.FINISH_NO, 3723);
        records.postRecord("VIDEO", true);
        // An empty local record list is taken as the sign that postRecord has finished sending the
        // two records.
        StandIn.await(() -> records.loadAllRecord().isEmpty());

        StudyNewFragment fragment = open(user.id);
        TextView title = fragment.getView().findViewById(R.id.homeHistoryTitle);
        StandIn.await(() -> title.getText().length() > 0);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.homeHistory).getVisibility());
        assertEquals("Python 入门（免费）", title.getText().toString());
        assertEquals("2.1 变量与类型", ((TextView) fragment.getView().findViewById(R.id.homeHistorySubtitle)).getText().toString());

        fragment.onViewClicked(fragment.getView().findViewById(R.id.homeHistoryToStudy));
        Intent next = shadowOf(host).getNextStartedActivity();
        // The resume intent comes from the later record: course 101, catalog 10121, and its 3723
        // seconds sent as milliseconds, 3723 × 1000 = 3723000.
        assertEquals(101, next.getIntExtra(Constant.COURSEID, 0));
        assertEquals(10121, next.getIntExtra("catalogId", 0));
        // 1 h 2 min 3 s
        assertEquals(3723000L, next.getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0));
    }

    @Test
    public void noRecordYet() {
        // User 1002 is opened with a login but no study history, so the resume button shows a
        // toast instead of starting an activity.
        StudyNewFragment fragment = open(1002);
        fragment.onViewClicked(fragment.getView().findViewById(R.id.homeHistoryToStudy));
        assertEquals("暂时没有学习记录", ShadowToast.getTextOfLatestToast());
    }
}
