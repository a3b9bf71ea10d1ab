package com.talrivel.saas.util;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study records kept on the device (greenDAO) and posted to the server: a post clears what it
 * sent, a refused post is tried again later, and the heartbeat's login check logs the user out
 * when the account was logged in on another device (code 10002).
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordHelperTest {

    private final StudyRecordHelper helper = StudyRecordHelper.getHelper();

    @Before
    public void setUp() {
        StandIn.server();
        helper.stopRetryEngine();
        helper.stopUpdateEngine();
        helper.removeAllItem();
        helper.removeAllRecord();
    }

    private JsonObject serverRecord(long userId, long catalogId) {
        synchronized (StandIn.store()) {
            JsonObject records = StandIn.store().data("course").getAsJsonObject("playRecords");
            return records == null ? null : records.getAsJsonObject(userId + "-" + catalogId);
        }
    }

    private void watch(long catalogId, long seconds, long position) {
        helper.insertItem(102, 102, catalogId, "VIDEO", 1, 5022, StudyRecordHelper.FINISH_NO);
        helper.insertRecord(102, 102, catalogId, "VIDEO", 1, StudyRecordHelper.FINISH_NO, 1);
        helper.updateItem(seconds, StudyRecordHelper.FINISH_NO);
        helper.updateRecord(catalogId, seconds, position, StudyRecordHelper.FINISH_NO);
    }

    @Test
    public void postedRecordsResumeTheLessonAndAreCleared() {
        Store.User user = new Store.User();
        StandIn.store().addUser(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
        watch(1022, 95, 130);

        helper.postRecord("VIDEO", true);
        // the next lesson starts while the post is out: its rows stay for the next post
        watch(1024, 10, 10);
        StandIn.await(() -> serverRecord(user.id, 1022) != null);
        assertEquals(130, serverRecord(user.id, 1022).get("watchDuration").getAsLong());
        StandIn.await(() -> helper.loadAllRecordByCatalogId(1022).isEmpty() && helper.loadAllItem().size() == 1);
        assertEquals(1024, helper.loadAllItem().get(0).getCatalogId());
        assertEquals(1, helper.loadAllRecordByCatalogId(1024).size());
        // a lesson with no record left to remove
        helper.removeRecord(1022);
    }

    @Test
    public void refusedPostIsRetriedAMinuteLater() {
        // records of a user the server does not know yet are refused and kept
        long userId = StandIn.store().nextId();
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, userId);
        watch(1023, 40, 40);
        helper.postRecord("VIDEO", true);
        // refused: the retry is scheduled once the reply is back
        StandIn.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        assertFalse(helper.loadAllRecord().isEmpty());
        assertTrue(serverRecord(userId, 1023) == null);

        // the user now exists; the retry one minute later goes through
        Store.User user = new Store.User();
        user.id = userId;
        synchronized (StandIn.store()) {
            StandIn.store().users.add(user);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        StandIn.await(() -> serverRecord(userId, 1023) != null);
        StandIn.await(() -> helper.loadAllRecord().isEmpty());
    }

    @Test
    public void heartbeatLogsOutWhenTheAccountLoggedInElsewhere() {
        Store.User user = new Store.User();
        StandIn.store().addUser(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        // the same account logs in on another device
        StandIn.store().login(user);

        helper.startUpdateEngine();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StandIn.await(() -> PreferencesUtils.getLong(RuntimeEnvironment.application, Constant.USERIDKEY) == Constant.USERDEFAULTID);
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        helper.stopUpdateEngine();
    }
}
