/*
 * Checks CourseDetailPresenter's coupon and comment calls for a freshly registered, logged-in
 * user. setUp adds a new user, logs it in and stores its id, so each test starts with no coupons
 * taken. FakeView keeps the last coupon list and comment page, counts successful takes and
 * collects every error message; tests clear the field they wait on before repeating a request.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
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
import static org.junit.Assert.assertTrue;

/**
 * The course page's comments and coupons against the stand-in server: a coupon is taken once,
 * then shows as received and a second take is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailPresenterTest {

    private final FakeView view = new FakeView();
    private CourseDetailPresenter presenter;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        Store.User user = new Store.User();
        // nanoTime % 100000000 gives 0 to 99999999, appended without padding, so each setUp adds a
        // user with its own mobile number, though not always of the same length.
        user.mobile = "136" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        presenter = new CourseDetailPresenter(context);
        presenter.attachView(view, context);
    }

    /**
     * Fetches the coupon list of course 211; nulling view.coupons first makes the wait end on this
     * answer and not an earlier one.
     */
    private List<CourseCouponEntity.EntityBean> coupons() {
        view.coupons = null;
        presenter.getCourseCouponList("211");
        StandIn.await(() -> view.coupons != null);
        return view.coupons;
    }

    @Test
    public void aCouponIsTakenOnce() {
        List<CourseCouponEntity.EntityBean> before = coupons();
        assertEquals(2, before.size());
        assertEquals("501", before.get(0).getId());
        assertFalse(before.get(0).isReceive());
        assertEquals("100", before.get(1).getMinAmount());

        // After one take the refetched list marks coupon 501 as received; the second take answers
        // through showDataError and not takeCouponSuccess, which is why taken is still 1 at the
        // end.
        presenter.takeCourseCoupon("501");
        StandIn.await(() -> view.taken == 1);
        assertTrue(coupons().get(0).isReceive());

        presenter.takeCourseCoupon("501");
        StandIn.await(() -> !view.errors.isEmpty());
        assertEquals("优惠券已领取或已过期", view.errors.get(0));
        assertEquals(1, view.taken);
    }

    @Test
    public void commentsOfACourseOrOfOneLesson() {
        // With a null lesson id the comments of the whole course 101 come back, two of them;
        // passing lesson 1011 narrows them to one.
        presenter.getCourseComment("101", null, "1");
        StandIn.await(() -> view.comments != null);
        List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> all = view.comments.getEntity().getList();
        assertEquals(2, all.size());
        assertEquals("学员阿木", all.get(0).getUserName());

        view.comments = null;
        presenter.getCourseComment("101", "1011", "1");
        StandIn.await(() -> view.comments != null);
        assertEquals(1, view.comments.getEntity().getList().size());
        assertEquals(5, view.comments.getEntity().getList().get(0).getScore());
    }

    /**
     * errors keeps every message in arrival order, so the test reads the first refusal at index 0.
     */
    static class FakeView implements CourseDetailContract.View {
        List<CourseCouponEntity.EntityBean> coupons;
        CourseDetailEntity.FeedBackEntity comments;
        int taken;
        final List<String> errors = new ArrayList<>();

        @Override public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponList) { coupons = couponList; }
        @Override public void takeCouponSuccess() { taken++; }
        @Override public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) { comments = entity; }
        @Override public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) { }
        @Override public void showBuyFeeResult(boolean success) { }
        @Override public void onPlayCodeSuccess(PlayInfoEntity entity) { }
        @Override public void showDataSuccess(CourseDetailEntity data) { }
        @Override public void showDataError(String message) { errors.add(message); }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showRetryView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }
}
