/*
 * setUp creates a fresh user, logs them in and appends twelve messages to the store's "messages"
 * list, with ids user.id*100+1 to +12, status 1 and creation times that rise with the index. Each
 * test then pages, confirms or deletes through SystemMessagePresenter and waits on the recording
 * view's lists, which grow by one entry per callback, so a size count shows how many answers came.
 * The second test checks that an error shows the retry view only when it comes from page 1.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.google.gson.JsonArray;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.SystemMessageContract;
import com.talrivel.saas.entity.SystemMessageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The system messages' presenter against the stand-in server: pages, confirming a message,
 * deleting, and the retry view that only a failed first page brings.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagePresenterTest {

    private final FakeView view = new FakeView();
    private SystemMessagePresenter presenter;
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        user = new Store.User();
        // The remainder limits the number to at most eight digits after "136" and changes with
        // each call, so repeated setUp calls do not reuse one mobile number.
        user.mobile = "136" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        // twelve messages of this user: 9012 is the newest
        JsonArray messages = Json.list(StandIn.store().data("messages"), "messages");
        for (int i = 1; i <= 12; i++) {
            // For user 7 the ids run 701 to 712; the delete call below builds its ids with the
            // same formula.
            messages.add(Json.obj("id", user.id * 100 + i, "userId", user.id, "afficheType", 12,
                    "context", "通知" + i, "link", "", "courseId", 0, "courseType", "",
                    "createTime", String.format("2024-05-%02d 08:00:00", i), "status", 1));
        }
        presenter = new SystemMessagePresenter();
        presenter.attachView(view, context);
    }

    @Test
    public void pagesConfirmAndDelete() {
        presenter.getSystemMessageList(user.id, 1);
        StandIn.await(() -> view.pages.size() == 1);
        // Twelve messages give ten on page 1 with more to come and two on page 2 with none.
        assertEquals(10, view.pages.get(0).size());
        assertTrue(view.hasMore.get(0));
        SystemMessageEntity.EntityBean.ListBean newest = view.pages.get(0).get(0);
        assertEquals("通知12", newest.getContext());

        presenter.getSystemMessageList(user.id, 2);
        StandIn.await(() -> view.pages.size() == 2);
        assertEquals(2, view.pages.get(1).size());
        assertFalse(view.hasMore.get(1));

        // The position 0 comes back unchanged through messageConfirmed, which is how the view
        // knows which row was confirmed.
        presenter.confirmMessage(user.id, newest.getId(), 0);
        StandIn.await(() -> view.confirmed.size() == 1);
        assertEquals(0, (int) view.confirmed.get(0));

        // Both ids go in one comma-separated string; they are the two oldest messages, i = 1 and
        // 2.
        presenter.deleteMessage((user.id * 100 + 1) + "," + (user.id * 100 + 2));
        StandIn.await(() -> {
            // Reads the store under its monitor until message i = 1 is gone, which shows that the
            // delete was handled.
            synchronized (StandIn.store()) {
                return Json.find(Json.list(StandIn.store().data("messages"), "messages"), "id", user.id * 100 + 1) == null;
            }
        });
        presenter.getSystemMessageList(user.id, 1);
        StandIn.await(() -> view.pages.size() == 3);
        // After two deletes ten messages are left, one full page with no more; its first, the
        // confirmed newest, now has status 2 instead of 1.
        assertEquals(2, view.pages.get(2).get(0).getStatus());
        assertFalse(view.hasMore.get(2));
    }

    @Test
    public void onlyAFailedFirstPageShowsTheRetryView() {
        // another user's messages are refused
        presenter.getSystemMessageList(user.id + 1, 2);
        StandIn.await(() -> view.errors.size() == 1);
        assertEquals(0, view.retries);

        // With an empty token, page 1 fails with "请先登录" and this time showRetryView runs once.
        DemoApplication.userLoginToken = "";
        presenter.getSystemMessageList(user.id, 1);
        StandIn.await(() -> view.errors.size() == 2);
        assertEquals("请先登录", view.errors.get(1));
        assertEquals(1, view.retries);
    }

    /**
     * Recorder for SystemMessageContract.View; each list grows by one per callback, and retries
     * counts showRetryView calls.
     */
    static class FakeView implements SystemMessageContract.View {
        final List<List<SystemMessageEntity.EntityBean.ListBean>> pages = new ArrayList<>();
        final List<Boolean> hasMore = new ArrayList<>();
        final List<Integer> confirmed = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        int retries;

        @Override
        public void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> list, boolean more) {
            pages.add(list);
            hasMore.add(more);
        }

        @Override
        public void getSystemMessageError(String msg) {
            errors.add(msg);
        }

        @Override
        public void messageConfirmed(int position) {
            confirmed.add(position);
        }

        @Override
        public void showRetryView() {
            retries++;
        }

        @Override public void showDataSuccess(SystemMessageEntity data) { }
        @Override public void showDataError(String message) { }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }
}
