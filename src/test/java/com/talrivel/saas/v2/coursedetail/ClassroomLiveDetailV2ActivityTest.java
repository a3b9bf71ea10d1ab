/*
 * Each test opens ClassroomLiveDetailV2Activity for a course id and waits until the asynchronous
 * detail request has filled the seats text. The first test checks that joining is refused before
 * purchase. It then writes a successful order straight into the store and asks the presenter to
 * reload, and joins from the outline row to reach RoomActivity. Next it posts class start and end
 * events 31 seconds apart and waits for the store to hold a study flow of at least 30 seconds. The
 * second test checks that a full class refuses to enrol.
 */
package com.talrivel.saas.v2.coursedetail;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bokecc.cloudclass.demo.activity.RoomActivity;
import com.bokecc.cloudclass.demo.util.LiveResultEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new small-class page as the class list opens it (extra "courseId"): a paid class is joined
 * through the class room once bought, and 30 seconds of class are recorded; a full class refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomLiveDetailV2ActivityTest {

    /**
     * The context for intents and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so recorded() can match study flows to this test's user.
     */
    private Store.User user;

    /**
     * Runs any tasks the test left posted on the main looper before it ends.
     */
    @After
    public void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        user = new Store.User();
        // nanoTime modulo 100000000 keeps at most 8 digits, e.g. 123456789012 gives 56789012 and
        // the mobile 13356789012; it differs per run, so each run gets a fresh number.
        user.mobile = "133" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        // The store's login token makes the page's requests run as this user.
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(app, Constant.USERIDKEY, user.id);
    }

    /**
     * setup() takes the activity through create, start and resume. The seats text is filled only
     * once the detail reply arrives, so the wait marks the page as loaded.
     */
    private ClassroomLiveDetailV2Activity open(int courseId) {
        Intent intent = new Intent(app, ClassroomLiveDetailV2Activity.class).putExtra("courseId", courseId);
        ClassroomLiveDetailV2Activity act = Robolectric.buildActivity(ClassroomLiveDetailV2Activity.class, intent).setup().get();
        StandIn.await(() -> ((TextView) act.findViewById(R.id.classLiveSeats)).getText().length() > 0);
        return act;
    }

    /**
     * Reads playFlows under the store's lock, because the server writes it from another thread. A
     * missing array means nothing was recorded yet; a match needs this user, the catalog and at
     * least 30 seconds of study time.
     */
    private boolean recorded(long catalogId) {
        synchronized (StandIn.store()) {
            JsonArray flows = StandIn.store().data("course").getAsJsonArray("playFlows");
            for (JsonElement e : flows == null ? new JsonArray() : flows) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("userId").getAsLong() == user.id && f.get("catalogId").getAsLong() == catalogId
                        && f.get("studyTime").getAsInt() >= 30) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void joinTheClassOnceBoughtAndRecordIt() {
        ClassroomLiveDetailV2Activity act = open(211);
        assertEquals("小班课：Python 实战", ((TextView) act.findViewById(R.id.classLiveName)).getText().toString());
        assertTrue(((TextView) act.findViewById(R.id.classLiveSeats)).getText().toString().startsWith("剩余"));
        assertEquals("正在直播", ((TextView) act.findViewById(R.id.tv_joinBtn)).getText().toString());
        act.findViewById(R.id.tv_joinBtn).performClick();
        // Before purchase, a join click only shows a toast.
        assertEquals("请先报名购买", ShadowToast.getTextOfLatestToast());

        // The order is written straight into the store as paid for course 211, under the lock the
        // server also takes.
        Store.Order o = new Store.Order();
        o.orderNo = "T" + System.nanoTime();
        o.userId = user.id;
        o.status = "SUCCESS";
        o.createTime = System.currentTimeMillis();
        o.goods.add(new Store.Goods("COURSE", 211));
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(o);
        }
        // The page does not notice the purchase by itself; reloading the detail hides the buy bar
        // once the course reads as bought.
        act.presenter.getClassroomLiveDetail(user.id, 211);
        StandIn.await(() -> act.findViewById(R.id.classLiveBuy).getVisibility() != View.VISIBLE);
        // join from the outline: the row of the lesson that is live
        android.support.v7.widget.RecyclerView outline = act.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rcl_live_catalog);
        // Waits for the adapter to lay out all three lesson rows.
        StandIn.await(() -> outline.getChildCount() == 3);
        View row = null;
        // The row is found by its lesson title, not by position, so a change in row order does not
        // click the wrong lesson.
        for (int i = 0; i < outline.getChildCount(); i++) {
            View child = outline.getChildAt(i);
            if ("第2课 写一个爬虫".equals(((TextView) child.findViewById(R.id.tv_live_course_charter_name)).getText().toString())) {
                row = child;
            }
        }
        row.performClick();
        // peek leaves the intent queued; getNextStartedActivity then takes it.
        StandIn.await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(RoomActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // the class room reports the class started and, 31 s later, ended
        EventBus.getDefault().post(new LiveResultEvent(true));
        // Advances the main looper's clock by 31 seconds between start and end, just past the 30
        // seconds recorded() requires.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        EventBus.getDefault().post(new LiveResultEvent(false));
        // Catalog 2112 is checked for the flow.
        StandIn.await(() -> recorded(2112));
    }

    @Test
    public void aFullClassRefusesEnrolment() {
        // For course 213 the price label shows the full-class text, and the buy button answers
        // with a toast instead of enrolling.
        ClassroomLiveDetailV2Activity act = open(213);
        assertEquals("名额已满", ((TextView) act.findViewById(R.id.classLivePrice)).getText().toString());
        act.findViewById(R.id.classLiveBuy).performClick();
        assertEquals("名额已满，请关注其它", ShadowToast.getTextOfLatestToast());
    }
}
