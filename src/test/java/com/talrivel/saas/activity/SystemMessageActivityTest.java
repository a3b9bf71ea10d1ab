/*
 * Builds SystemMessageActivity for a user created in setUp, with two messages seeded into the
 * store and the promotion flag off. The first message has type 3 and an empty link; the second has
 * type 16 and a link that is not http. The first test logs the user in, lays out the list by hand
 * and taps each row, then tries to delete in edit mode with nothing chosen. The second test leaves
 * the token empty so that the first page fails. hasText searches the window's view tree for the
 * shown retry label.
 */
package com.talrivel.saas.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system messages screen as the personal page opens it: a tap confirms the message and opens
 * it by type (a closed promotion centre and a link that is not http are told), deleting needs a
 * chosen message, and a failed first page brings the retry view.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    private Store.User user;

    @Before
    public void setUp() {
        Debounce.reset();
        StandIn.server();
        user = new Store.User();
        // nanoTime modulo 100000000 leaves up to eight digits after the 135 prefix, giving each
        // run its own mobile number.
        user.mobile = "135" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        JsonArray messages = Json.list(StandIn.store().data("messages"), "messages");
        // Ids are user.id * 10 + 1 and user.id * 10 + 2, so they are unique per user; this message
        // has the later createTime and is expected at row 0.
        messages.add(Json.obj("id", user.id * 10 + 1, "userId", user.id, "afficheType", 3, "context", "推广中心即将到期",
                "link", "", "courseId", 0, "courseType", "", "createTime", "2024-05-02 08:00:00", "status", 1));
        messages.add(Json.obj("id", user.id * 10 + 2, "userId", user.id, "afficheType", 16, "context", "看看这个",
                "link", "ftp://files", "courseId", 0, "courseType", "", "createTime", "2024-05-01 08:00:00", "status", 1));
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
        // With promoteOpen false, tapping the type 3 message answers with the closed-centre toast.
        DemoApplication.promoteOpen = false;
    }

    private RecyclerView listOf(SystemMessageActivity screen) {
        // Measuring and laying out on every call keeps getChildAt in step with the adapter's
        // current data.
        RecyclerView list = screen.systemMessageListView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void tapConfirmsAndOpensByType() {
        DemoApplication.userLoginToken = StandIn.store().login(user);
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // The test waits for at least the two seeded messages, then idles so the rows are bound
        // before they are clicked.
        StandIn.await(() -> listOf(screen).getAdapter().getItemCount() >= 2);
        shadowOf(getMainLooper()).idle();

        listOf(screen).getChildAt(0).performClick();
        assertEquals("推广中心已关闭", ShadowToast.getTextOfLatestToast());
        // The tap confirms the message, which shows in the store as its status moving from 1 to 2;
        // the read is done under the store's lock, and num's default of 0 covers a missing field.
        StandIn.await(() -> {
            synchronized (StandIn.store()) {
                return Json.num(Json.find(Json.list(StandIn.store().data("messages"), "messages"), "id", user.id * 10 + 1), "status", 0) == 2;
            }
        });

        shadowOf(getMainLooper()).idle();
        listOf(screen).getChildAt(1).performClick();
        assertEquals("可能不是一个正确的网络链接", ShadowToast.getTextOfLatestToast());
        // The link that is not http only raises a toast and starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(getMainLooper()).idle();
        // Edit mode is entered first, so the delete button is reached with no message chosen.
        screen.findViewById(R.id.systemMessageEdit).performClick();
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.systemMessageDelete).performClick();
        assertEquals("请选中需要删除的消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFirstPageShowsRetry() {
        // An empty token makes the first page fail, which the toast asking the user to log in
        // shows.
        DemoApplication.userLoginToken = "";
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The content area is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.systemMessageContent).getVisibility());
        assertTrue(hasText(screen.getWindow().getDecorView(), "重新加载"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching TextView counts only if it and all its ancestors are visible, so a hidden
            // retry label does not pass.
            return view.isShown();
        }
        // The search goes depth first through every child, and the first shown match ends it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
