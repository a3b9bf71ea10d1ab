/*
 * Drives LiveCourseDetailPresenter through a FakeView that records each callback, against the
 * server StandIn.server() starts, checking course detail, seat counts of small classes, free
 * enrolment and play codes. setUp registers a fresh user in StandIn.store() and logs it in by
 * setting DemoApplication.userLoginToken and the stored user id, then attaches the presenter. Each
 * test issues a request and waits with StandIn.await until the matching recorded field changes.
 * The helpers clear that field before a call, so a value left from an earlier call cannot end the
 * wait. pay writes a successful order straight into the store instead of going through a payment
 * flow.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.LiveCourseDetailContract;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The live detail presenter against the stand-in server: the detail with the lesson the join
 * button is for, free enrolment (a priced course is refused), and the two-step play code that
 * opens a live room only once the course is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseDetailPresenterTest {

    /**
     * One view serves every call in a test, so the helpers reset the field they wait on before
     * each request.
     */
    private final FakeView view = new FakeView();
    private LiveCourseDetailPresenter presenter;
    private Store.User user;

    @Before
    public void setUp() {
        // Runs before each test; the network-error test calls it again in its finally block after
        // pointing Address.API_URL elsewhere.
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        user = new Store.User();
        // The nanosecond clock modulo 10^8 adds up to eight digits after 137, so each run very
        // likely gets a new mobile; there is no zero padding, so a remainder of 4201 gives the
        // shorter "1374201".
        user.mobile = "137" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        // The token and the stored USERIDKEY are both set so that requests act as this user.
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        presenter = new LiveCourseDetailPresenter(context);
        presenter.attachView(view, context);
    }

    /**
     * Sends the small-class detail request when classroom is true and the live course one
     * otherwise, then returns what showDataSuccess recorded. Clearing view.detail first makes the
     * wait depend on this call's answer; if the request fails, only showDataError fires and no
     * detail ends the wait.
     */
    private LiveCourseDetailEntity detail(int courseId, boolean classroom) {
        view.detail = null;
        if (classroom) {
            presenter.getClassroomLiveDetail(user.id, courseId);
        } else {
            presenter.getLiveDetailData(user.id, courseId);
        }
        StandIn.await(() -> view.detail != null);
        return view.detail;
    }

    /**
     * Marks courseId as bought for this user by adding an order with status SUCCESS and one COURSE
     * goods item directly to the store; an orderNo built from the nanosecond clock keeps repeated
     * calls distinct.
     */
    private void pay(long courseId) {
        Store.Order o = new Store.Order();
        o.orderNo = "T" + System.nanoTime();
        o.userId = user.id;
        o.status = "SUCCESS";
        o.createTime = System.currentTimeMillis();
        o.goods.add(new Store.Goods("COURSE", courseId));
        // The write to the shared orders list is made while holding the store's own lock.
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(o);
        }
    }

    /**
     * Asks for the play code of catalogId in courseId and returns what onPlayCodeSuccess recorded,
     * or null when an error came instead. The error count is read before the call, so only a new
     * error ends the wait. courseId is passed as both the first and third argument, with "0" as
     * the fourth.
     */
    private PlayCodeInfoEntity playCode(String courseId, String catalogId) {
        view.code = null;
        int errors = view.errors.size();
        presenter.getVideoPlayCode(courseId, catalogId, courseId, "0");
        StandIn.await(() -> view.code != null || view.errors.size() > errors);
        return view.code;
    }

    @Test
    public void detailShowsTheLessonLiveNowAndTheSeatsLeft() {
        // Course 201 is not yet bought, and its detail points at catalog entry 2012 with
        // livePlayState 1 and its teacher.
        LiveCourseDetailEntity live = detail(201, false);
        assertEquals("Python 直播答疑", live.getEntity().getCourseName());
        assertEquals(2012, live.getEntity().getLiveCourseCatalog().getId());
        assertEquals(1, live.getEntity().getLiveCourseCatalog().getLivePlayState());
        assertEquals("王老师", live.getEntity().getLiveCourseCatalog().getMaterial().getTeacher().getTeacherName());
        assertFalse(live.getEntity().getCourseBuyStatus().isBuy());
        assertTrue(live.getShopDataSwitch().getCourseEval());

        // a paid order takes a seat of the small class; a full class has none left
        int seats = Integer.parseInt(detail(211, true).getEntity().getAvailableStock());
        pay(211);
        // One paid order lowers the count by exactly one: 10 before gives "9" after. The
        // comparison is on strings because getAvailableStock returns one.
        assertEquals(String.valueOf(seats - 1), detail(211, true).getEntity().getAvailableStock());
        // Course 213 is expected to be full and report "0".
        assertEquals("0", detail(213, true).getEntity().getAvailableStock());
        // a live course is no small class
        presenter.getClassroomLiveDetail(user.id, 201);
        // The wait ends only once that exact error message is recorded; no detail is checked here.
        StandIn.await(() -> view.errors.contains("该课程不是线上小班课"));
    }

    @Test
    public void detailNetworkErrorIsShownAsAnError() {
        // nothing listens there: the failed request is told to the view, no detail arrives
        Address.API_URL = "http://127.0.0.1:1/";
        // The finally restores the server setup even if the wait fails, so the changed address
        // cannot reach later tests.
        try {
            presenter.getLiveDetailData(user.id, 201);
            StandIn.await(() -> !view.errors.isEmpty());
        } finally {
            StandIn.server();
        }
        // No success callback fired, so view.detail is still at its initial null.
        assertEquals(null, view.detail);
    }

    @Test
    public void freeEnrolmentOnlyForFreeCourses() {
        // The order string joins the course id, Constant.ORDER_COURSE and 1 with dashes. Course
        // 202 is priced, so the server answers with an error and showBuyFeeResult is never called,
        // leaving bought at 0.
        presenter.createFreeOrder("FREE", "202-" + Constant.ORDER_COURSE + "-1", "APP");
        StandIn.await(() -> !view.errors.isEmpty());
        assertEquals("该课程不是免费课程，请购买后学习", view.errors.get(0));
        assertEquals(0, view.bought);

        // Course 201 is free, so the same request succeeds; bought counts calls, so waiting for 1
        // means exactly one success.
        presenter.createFreeOrder("FREE", "201-" + Constant.ORDER_COURSE + "-1", "APP");
        StandIn.await(() -> view.bought == 1);
        // Enrolment shows in the detail as bought and as a buy count above zero; view.detail still
        // holds the entity detail() just returned.
        assertTrue(detail(201, false).getEntity().getCourseBuyStatus().isBuy());
        assertTrue(view.detail.getEntity().getCourseProfile().getBuyCount() > 0);
    }

    @Test
    public void aPaidLiveCourseOpensItsRoomOnlyOnceBought() {
        // Before paying, course 202 gives no code and the refusal message is recorded instead.
        assertEquals(null, playCode("202", "2022"));
        assertTrue(view.errors.contains("还未购买此课程，建议立即购买此课，学习更多章节！"));

        // After pay, the same lesson 2022 returns a room with livePlayState 1 and the room id the
        // test expects.
        pay(202);
        PlayCodeInfoEntity room = playCode("202", "2022");
        assertNotNull(view.errors.toString(), room);
        assertEquals(1, room.getEntity().getLivePlayState());
        assertEquals("3TROOM2022", room.getEntity().getTliveParams().getRoomId());
        // Lesson 2033 is expected to give an empty student code.
        assertEquals("", playCode("202", "2033").getEntity().getMaterial().getStudentCode());
        // Lesson 2021 is expected in state 3 with replay 1, opened through a web player whose URL
        // ends with the replay page path.
        PlayCodeInfoEntity web = playCode("202", "2021");
        assertEquals(3, web.getEntity().getLivePlayState());
        assertEquals(1, web.getEntity().getReplay());
        assertTrue(web.isHuanTuo());
        assertTrue(web.getPlayer().endsWith("/files/live/replay.html"));
    }

    /**
     * Records the callbacks the tests wait on: detail and code keep only the last value, bought
     * counts successes and errors keeps every message in order. All other view methods do nothing.
     */
    static class FakeView implements LiveCourseDetailContract.View {
        LiveCourseDetailEntity detail;
        PlayCodeInfoEntity code;
        int bought;
        final List<String> errors = new ArrayList<>();

        @Override public void showBuyFeeResult() { bought++; }
        @Override public void onPlayCodeSuccess(PlayCodeInfoEntity entity) { code = entity; }
        @Override public void showDataSuccess(LiveCourseDetailEntity data) { detail = data; }
        @Override public void showDataError(String message) { errors.add(message); }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showRetryView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }
}
