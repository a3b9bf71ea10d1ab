/*
 * Each test opens LiveDetailNewV2Act for a course id and waits until the title is filled. It then
 * reaches the description fragment nested inside the introduction fragment. Course 202 is priced:
 * it shows its name, price and coupons, and refuses to play an outline lesson. Its pay button
 * starts SubmitOrderActivity. Course 201 is free: there are no coupons and pay enrols at once.
 * Course 203 is stopped, and both its pay text and its click toast say so.
 */
package com.talrivel.saas.v2.coursedetail;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.activity.SubmitOrderActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.v2.coursedetail.livefragment.LiveDetailNewDescV2Frg;
import com.talrivel.saas.v2.coursedetail.livefragment.LiveIntroductionFragment;
import com.talrivel.saas.widget.CourseCouponDialog;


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
import static org.junit.Assert.assertNotNull;

/**
 * The new live course page as a LIVE card opens it when the new detail pages are on: the
 * introduction with the course's card, coupons and price; a priced course goes to the order page,
 * a free one enrols at once; a stopped course says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailNewV2ActTest {

    /**
     * The context for intents and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs tasks still posted on the main looper before the test ends.
     */
    @After
    public void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        Store.User user = new Store.User();
        // nanoTime modulo 100000000 keeps at most 8 digits after the prefix, so each run registers
        // a fresh mobile number.
        user.mobile = "132" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        // The store's login token makes the page's requests run as this user.
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(app, Constant.USERIDKEY, user.id);
    }

    /**
     * setup() takes the activity to resumed; the title is set only when the detail reply arrives,
     * so the wait marks the page as loaded.
     */
    private LiveDetailNewV2Act open(int courseId) {
        Intent intent = new Intent(app, LiveDetailNewV2Act.class).putExtra("courseId", courseId);
        LiveDetailNewV2Act act = Robolectric.buildActivity(LiveDetailNewV2Act.class, intent).setup().get();
        // For course 202 tv_title holds a lesson title, not the course name, as the assertion in
        // the first test shows.
        StandIn.await(() -> ((TextView) act.findViewById(R.id.tv_title)).getText().length() > 0);
        return act;
    }

    /**
     * Fragment 0 is cast to the introduction fragment. The description is added later as its
     * child, so the wait needs both a child fragment and that child's view; without the view, the
     * findViewById calls in the tests would fail.
     */
    private LiveDetailNewDescV2Frg desc(LiveDetailNewV2Act act) {
        LiveIntroductionFragment intro = (LiveIntroductionFragment) act.getSupportFragmentManager().getFragments().get(0);
        StandIn.await(() -> !intro.getChildFragmentManager().getFragments().isEmpty()
                && intro.getChildFragmentManager().getFragments().get(0).getView() != null);
        return (LiveDetailNewDescV2Frg) intro.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void aPricedCourseGoesToTheOrderPageCouponsOnIt() {
        LiveDetailNewV2Act act = open(202);
        assertEquals("1.2 清洗数据", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        LiveDetailNewDescV2Frg desc = desc(act);
        View root = desc.getView();
        assertEquals("【直播】数据分析直播课", ((TextView) root.findViewById(R.id.live_detail_name)).getText().toString());
        assertEquals("¥59.0", ((TextView) root.findViewById(R.id.liveNewPrice)).getText().toString());
        // Coupon text arrives from its own request, so only the ending is awaited.
        StandIn.await(() -> ((TextView) root.findViewById(R.id.liveCouponTv)).getText().toString().endsWith("立即领取"));
        root.findViewById(R.id.liveCouponOpen).performClick();
        // The dialog is found by its tag in the description fragment's manager once the click has
        // shown it.
        StandIn.await(() -> desc.getFragmentManager().findFragmentByTag("CourseCouponDialog") != null);
        // The cast also checks that the tagged fragment really is a CourseCouponDialog.
        assertNotNull((CourseCouponDialog) desc.getFragmentManager().findFragmentByTag("CourseCouponDialog"));

        // the outline: a lesson of a course not bought does not play
        android.support.v7.widget.RecyclerView outline = act.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.live_catalog_v2_list);
        // Waits until more than three rows are laid out before searching for the lesson.
        StandIn.await(() -> outline.getChildCount() > 3);
        for (int i = 0; i < outline.getChildCount(); i++) {
            View row = outline.getChildAt(i);
            // Rows without this TextView give null and are skipped; every row whose name matches
            // is clicked.
            TextView name = row.findViewById(R.id.tv_live_course_program_name);
            if (name != null && "1.2 清洗数据".equals(name.getText().toString())) {
                row.performClick();
            }
        }
        // The toast is awaited because playing is refused only after the outline's check comes
        // back.
        StandIn.await(() -> "还未购买此课程，建议立即购买此课，学习更多章节！".equals(ShadowToast.getTextOfLatestToast()));

        // For a priced course the pay button opens the order page rather than enrolling.
        act.findViewById(R.id.livePay).performClick();
        StandIn.await(() -> org.robolectric.Shadows.shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(SubmitOrderActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreeCourseEnrolsAtOnceAndHasNoCoupons() {
        LiveDetailNewV2Act act = open(201);
        LiveDetailNewDescV2Frg desc = desc(act);
        View root = desc.getView();
        assertEquals("免费", ((TextView) root.findViewById(R.id.liveNewPrice)).getText().toString());
        // With no coupons, the label shows this text, and the click below toasts it instead of
        // opening the dialog.
        StandIn.await(() -> "暂无优惠劵".equals(((TextView) root.findViewById(R.id.liveCouponTv)).getText().toString()));
        root.findViewById(R.id.liveCouponOpen).performClick();
        assertEquals("暂无优惠劵", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.livePay).performClick();
        // Free enrolment answers with a toast, and the pay button is then hidden with GONE.
        StandIn.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, act.findViewById(R.id.livePay).getVisibility());
    }

    @Test
    public void aStoppedCourseSaysSo() {
        // The stopped state shows on the button itself; clicking it repeats the same text as a
        // toast.
        LiveDetailNewV2Act act = open(203);
        assertEquals("课程已停售", ((TextView) act.findViewById(R.id.livePay)).getText().toString());
        act.findViewById(R.id.livePay).performClick();
        assertEquals("课程已停售", ShadowToast.getTextOfLatestToast());
    }
}
