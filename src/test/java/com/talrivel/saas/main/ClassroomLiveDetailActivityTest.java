/*
 * Robolectric tests of ClassroomLiveDetailActivity opened with a "courseId" extra, each with a new
 * user that setUp adds and logs in on the StandIn server. open waits until the student-count text
 * is filled, that is, until the detail reply has been applied. The tests then check course 213,
 * where seats and price read "full" and the buy button only toasts; course 211's coupon sheet and
 * its switch to the bought bar on a posted message; and course 212, where the buy button enrols at
 * once and swaps the unbought bar for the bought one.
 */
package com.talrivel.saas.main;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.CourseCouponDialog;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * The small-class page as the class list opens it (extra "courseId"): seats left, a full class
 * refuses enrolment before anything else, a free class enrols at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomLiveDetailActivityTest {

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
        Store.User user = new Store.User();
        // Prefixes up to eight digits of nanoTime, so each test registers a different mobile
        // number; a nanoTime ending in 12345678 gives 13412345678.
        user.mobile = "134" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        // The token from the Store becomes the app's session and the user's id is stored as the
        // logged-in id; the activity's requests use both.
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(app, Constant.USERIDKEY, user.id);
    }

    private ClassroomLiveDetailActivity open(int courseId) {
        Intent intent = new Intent(app, ClassroomLiveDetailActivity.class).putExtra("courseId", courseId);
        ClassroomLiveDetailActivity act = Robolectric.buildActivity(ClassroomLiveDetailActivity.class, intent).setup().get();
        // An empty student-count text means the detail reply has not arrived yet; callers may read
        // the other views only once it is filled.
        StandIn.await(() -> act.tvStudentCount.getText().length() > 0);
        return act;
    }

    @Test
    public void aFullClassRefusesEnrolment() {
        ClassroomLiveDetailActivity act = open(213);
        // Both the seat text and the price read "quota full" for a full class.
        assertEquals("名额已满", act.tvStudentCount.getText().toString());
        assertEquals("名额已满", act.classPriceTv.getText().toString());
        act.findViewById(R.id.class_go_buy_layout).performClick();
        // The click is refused with the toast "quota full, please look at others", before any
        // enrolment or payment step.
        assertEquals("名额已满，请关注其它", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takeACouponOnce() {
        ClassroomLiveDetailActivity act = open(211);
        StandIn.await(() -> act.getSupportFragmentManager().getFragments().get(0).getView() != null);
        act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.take_coupon).performClick();
        // The coupon sheet opens asynchronously as a dialog fragment tagged "CourseCouponDialog".
        StandIn.await(() -> act.getSupportFragmentManager().findFragmentByTag("CourseCouponDialog") != null);
        CourseCouponDialog dialog = (CourseCouponDialog) act.getSupportFragmentManager().findFragmentByTag("CourseCouponDialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.coupon_list_view);
        View first = row(list, 0);
        // An untaken coupon's button reads "take now".
        assertEquals("立即领取", ((TextView) first.findViewById(R.id.tv_take_coupon)).getText().toString());
        first.performClick();
        // taken: the list is asked again and the open sheet shows it received
        StandIn.await(() -> "领取成功".equals(((TextView) row(list, 0).findViewById(R.id.tv_take_coupon)).getText().toString()));
        // After taking, a second click on the row only toasts "you have already taken it".
        row(list, 0).performClick();
        assertEquals("您已经领取过了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures and lays the list out at 1080 by 1920, so the RecyclerView binds its view holders.
     * Without a layout pass, findViewHolderForAdapterPosition returns null and .itemView throws.
     * Calling it again after new data rebinds the rows.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPurchaseElsewhereShowsTheBoughtBar() {
        ClassroomLiveDetailActivity act = open(211);
        assertEquals(View.VISIBLE, act.classUnbuyLayout.getVisibility());
        Message bought = new Message();
        // The number is used as it stands. The assertions straight after post rely on the activity
        // handling the message before post returns.
        bought.what = 1104;
        EventBus.getDefault().post(bought);
        assertEquals(View.VISIBLE, act.classBuyLayout.getVisibility());
        assertEquals(View.GONE, act.classUnbuyLayout.getVisibility());
    }

    @Test
    public void aFreeClassEnrolsAtOnce() {
        ClassroomLiveDetailActivity act = open(212);
        // The seat text starts with "remaining" while seats are open.
        assertTrue(act.tvStudentCount.getText().toString().startsWith("剩余"));
        assertEquals(View.VISIBLE, act.classUnbuyLayout.getVisibility());
        act.findViewById(R.id.class_go_buy_layout).performClick();
        // The buy button enrols a free class directly and toasts "enrolled successfully", without
        // a payment screen.
        StandIn.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, act.classBuyLayout.getVisibility());
        assertEquals(View.GONE, act.classUnbuyLayout.getVisibility());
    }
}
