/*
 * Robolectric tests of LiveDetailNewAct opened with a "courseId" extra, against the StandIn
 * server's Store, each with a new logged-in user named 学员2024. Helpers seed paid orders, count
 * paid orders for a course, and search the course data's playFlows for a LIVE study record. The
 * tests drive the join button, applyCourse and the presenter's getVideoPlayCode, then read toasts,
 * started activities and the live player classes' login info. Tests that change Store data or
 * preferences put them back in finally blocks, so later tests see the original values.
 */
package com.talrivel.saas.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.tttvideo.educationroom.JoinEducationActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live course page as a LIVE card opens it (extra "courseId"): details and the join button by
 * state; joining needs the course (free enrolment here), then the CC room opens and 30 seconds or
 * more in it become a LIVE study record; replays, the 3T room's checks, an offline and a stopped course.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailNewActTest {

    private Store.User user;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drains the main looper after each test, so work posted by one test does not run during the
     * next.
     */
    @After
    public void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        user = new Store.User();
        // Up to eight digits of nanoTime after "135" give each test a different mobile number, for
        // example 13512345678.
        user.mobile = "135" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(app, Constant.USERIDKEY, user.id);
        // The name ends in digits on purpose: the replay test expects those digits masked, giving
        // a viewer name that starts with "学员*".
        PreferencesUtils.putString(app, Constant.USER_NAME_KEY, "学员2024");
    }

    /**
     * The buy-count text is empty until the detail reply is applied, so callers may read the page
     * only after this wait.
     */
    private LiveDetailNewAct open(int courseId) {
        Intent intent = new Intent(app, LiveDetailNewAct.class).putExtra("courseId", courseId);
        LiveDetailNewAct act = Robolectric.buildActivity(LiveDetailNewAct.class, intent).setup().get();
        StandIn.await(() -> act.tvBuyCount.getText().length() > 0);
        return act;
    }

    /**
     * Records a SUCCESS order for COURSE courseId owned by this user. It is added under the
     * Store's monitor, the same lock that paidOrders and recorded take.
     */
    private void pay(long courseId) {
        Store.Order o = new Store.Order();
        // nanoTime keeps order numbers distinct between calls.
        o.orderNo = "T" + System.nanoTime();
        o.userId = user.id;
        o.status = "SUCCESS";
        o.createTime = System.currentTimeMillis();
        o.goods.add(new Store.Goods("COURSE", courseId));
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(o);
        }
    }

    /**
     * Counts SUCCESS orders holding COURSE courseId for all users. The expected buy count adds
     * this number, so orders seeded by any test keep the assertion right.
     */
    private int paidOrders(long courseId) {
        int n = 0;
        synchronized (StandIn.store()) {
            for (Store.Order o : StandIn.store().orders) {
                if ("SUCCESS".equals(o.status) && o.holds("COURSE", courseId)) {
                    n++;
                }
            }
        }
        return n;
    }

    private boolean recorded(long catalogId, int atLeast) {
        synchronized (StandIn.store()) {
            // A missing playFlows array is read as empty, so the method returns false until a
            // first record exists.
            for (JsonElement e : StandIn.store().data("course").getAsJsonArray("playFlows") == null
                    ? new com.google.gson.JsonArray() : StandIn.store().data("course").getAsJsonArray("playFlows")) {
                JsonObject f = e.getAsJsonObject();
                // Matches only this user's LIVE entries for the catalog with at least atLeast
                // seconds studied; for example, 35 recorded seconds pass a check for 30.
                if (f.get("userId").getAsLong() == user.id && f.get("catalogId").getAsLong() == catalogId
                        && "LIVE".equals(f.get("materialTypeKey").getAsString()) && f.get("studyTime").getAsInt() >= atLeast) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Waits until the latest toast has exactly this text, leading spaces included.
     */
    private void toast(String text) {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void enrolJoinTheRoomAndRecordAttendance() {
        LiveDetailNewAct act = open(201);
        assertEquals("Python 直播答疑", act.titleHead.getText().toString());
        // the card's 320 plus the paid orders since
        assertEquals((320 + paidOrders(201)) + "人加入", act.tvBuyCount.getText().toString());
        assertEquals("第2讲 常见报错", act.titleName.getText().toString());
        // The join button reads "live now" for a course that is on air.
        assertEquals("正在直播", act.tvJoinBtn.getText().toString());

        act.tvJoinBtn.performClick();
        // Without the course, joining only toasts "please enrol and buy first".
        toast("请先报名购买");
        // applyCourse is called directly and enrols the free course, which toasts "enrolled
        // successfully".
        act.applyCourse();
        toast("报名成功");

        act.tvJoinBtn.performClick();
        // The room is started for a result, so its return can be fed back below.
        StandIn.await(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult room = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(LivePlayActivity.class.getName(), room.intent.getComponent().getClassName());
        // The room id the player is logged into comes from lesson 2012's material.
        assertEquals("CCROOM2012", DWLive.getInstance().getLoginInfo().getRoomId());

        // Advances the main looper clock by 35 seconds, past the 30-second threshold a study
        // record needs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(35));
        // Delivering the room's result is what leads to the attendance record that the next line
        // waits for.
        shadowOf(act).receiveResult(room.intent, Activity.RESULT_OK, null);
        StandIn.await(() -> recorded(2012, 30));
    }

    @Test
    public void replaysAndRoomChecks() {
        // Paying for 202 first lets the presenter calls below reach the play checks.
        pay(202);
        LiveDetailNewAct act = open(202);
        // the CC replay: the digits of the viewer's name are masked
        act.presenter.getVideoPlayCode("202", "2023", "202", "0");
        StandIn.await(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        Intent replay = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(ReplayPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(DWLiveReplay.getInstance().getLoginInfo().getViewerName().startsWith("学员*"));
        // the player's start and stop events alone make 35 seconds watched a LIVE record
        ReplayPlayActivity player = Robolectric.buildActivity(ReplayPlayActivity.class, replay).setup().get();
        // Thirty-five seconds pass between the player's start and its back press, which ends the
        // viewing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(35));
        player.onBackPressed();
        StandIn.await(() -> recorded(act.catalogId, 30));
        // a replay not recorded yet
        act.presenter.getVideoPlayCode("202", "2024", "202", "0");
        // Lesson 2024 has no replay yet and toasts "replay failed".
        toast("回放失败");
        // a 96K room whose pass code is not out yet
        act.presenter.getVideoPlayCode("202", "2033", "202", "0");
        // Lesson 2033 toasts "nothing to play yet".
        toast("暂无可播放内容");
        // the 3T room: permissions, then the room id
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        act.presenter.getVideoPlayCode("202", "2032", "202", "0");
        // Lesson 2032's room has no id and toasts "room id can't be empty".
        toast("房间Id不能为空");
        act.presenter.getVideoPlayCode("202", "2022", "202", "0");
        // Lesson 2022 has full room data and starts JoinEducationActivity.
        StandIn.await(() -> shadowOf(act).peekNextStartedActivity() != null
                && JoinEducationActivity.class.getName().equals(shadowOf(act).peekNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void emptyUserIdOrExpiryKeepsOutOfThe3TRoom() {
        pay(202);
        LiveDetailNewAct act = open(202);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // lesson 2032's room with an id but no user id
        JsonObject params = StandIn.store().data("live").getAsJsonArray("courses").get(1).getAsJsonObject()
                .getAsJsonArray("lessons").get(1).getAsJsonObject().getAsJsonArray("children").get(1).getAsJsonObject()
                .getAsJsonObject("material").getAsJsonObject("tliveParams");
        synchronized (StandIn.store()) {
            // Edited under the Store's monitor, the lock the other Store readers in this class
            // also take.
            params.addProperty("roomId", "3TROOM2032");
            params.addProperty("userId", "");
        }
        try {
            act.presenter.getVideoPlayCode("202", "2032", "202", "0");
            // The toast text begins with a space as shown; it means "user id can't be empty".
            toast(" 用户Id不能为空");
            assertEquals(null, shadowOf(act).peekNextStartedActivity());
            // the user id back, but no expiry (the key and time stamp are there)
            synchronized (StandIn.store()) {
                params.addProperty("userId", "3TUSER08");
                params.addProperty("expiresIn", "");
            }
            act.presenter.getVideoPlayCode("202", "2032", "202", "0");
            // With an empty expiry the toast, again with a leading space, means "data can't be
            // empty".
            toast(" 数据不能为空");
            // The check stops before the room, so no activity has been started.
            assertEquals(null, shadowOf(act).peekNextStartedActivity());
        } finally {
            // Puts back an empty room id, the user id and an expiry of 7200, the values
            // replaysAndRoomChecks relies on when it expects 2032's empty-room-id toast.
            synchronized (StandIn.store()) {
                params.addProperty("roomId", "");
                params.addProperty("userId", "3TUSER08");
                params.addProperty("expiresIn", "7200");
            }
        }
    }

    @Test
    public void wifiOnlyAsksBeforeUsingMobileData() {
        pay(202);
        // Wi-Fi only is on while the shadow connectivity service reports a connected mobile
        // network.
        PreferencesUtils.putBoolean(app, Constant.ONLY_WIFI, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        try {
            LiveDetailNewAct act = open(202);
            act.tvJoinBtn.performClick();
            // Joining asks first through the "UsualDialog" dialog, and no room has been started.
            StandIn.await(() -> act.getSupportFragmentManager().findFragmentByTag("UsualDialog") != null);
            assertEquals(null, shadowOf(act).peekNextStartedActivity());
        } finally {
            // Turns Wi-Fi only back off, so later tests are not stopped by the dialog.
            PreferencesUtils.putBoolean(app, Constant.ONLY_WIFI, false);
        }
    }

    @Test
    public void offlineAndStoppedCourses() {
        LiveDetailNewAct offline = open(204);
        // the offline notice is a window of its own over the page
        View finish = null;
        // The offline notice is its own window, so every window's root view is searched for a
        // shown close button.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.pop_offline_finish) != null && root.isShown()) {
                finish = root.findViewById(R.id.pop_offline_finish);
            }
        }
        assertNotNull(finish);
        finish.performClick();
        // The notice's button finishes the whole page.
        assertTrue(offline.isFinishing());

        LiveDetailNewAct stopped = open(203);
        // applyCourse waits for the page's fragments, so it runs after the detail reply has built
        // them; for stopped course 203 it toasts "course discontinued".
        StandIn.await(() -> stopped.getSupportFragmentManager().getFragments().size() > 0);
        stopped.applyCourse();
        toast("课程已停售");
    }
}
