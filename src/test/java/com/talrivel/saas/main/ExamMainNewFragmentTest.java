/*
 * Robolectric tests of ExamMainNewFragment added to a bare FragmentActivity, with a new user
 * logged in for each test. One test stores subject 11 for the user in the ExamRoutes data before
 * showing the fragment. It then checks the subject label, that the chart replaces its empty view,
 * and the day/week switch. The other test starts with no subject and checks the error-book
 * button's toast and the subject picker it opens. It then empties the token and calls
 * onLoginRefresh, after which the count and score fall to zero and the empty chart shows.
 */
package com.talrivel.saas.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.exam.acticity.ExamSubjectNewAct;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.ExamRoutes;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The EXAM tab: the chosen subject, the figures and the trend of the chosen period; failures
 * zero the figures; without a subject the error book asks for one ("需选择对应科目").
 */
@RunWith(RobolectricTestRunner.class)
public class ExamMainNewFragmentTest {

    /**
     * Kept as a field, because the subject map in ExamRoutes is keyed by this user's id.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        user = new Store.User();
        user.mobile = "130" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
    }

    private ExamMainNewFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamMainNewFragment fragment = new ExamMainNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void dashboardOfTheChosenSubject() {
        // Stored as a string key before show(), so the fragment's first request already finds
        // subject 11 chosen for this user.
        ExamRoutes.data(StandIn.store()).getAsJsonObject("userSubjects").addProperty(String.valueOf(user.id), 11);
        ExamMainNewFragment fragment = show();
        // The label "IT technology/programming language" is what subject 11 shows.
        StandIn.await(() -> "IT 技术/编程语言".equals(fragment.toSubjectMajor.getText().toString()));
        StandIn.await(() -> fragment.examChart.getVisibility() == View.VISIBLE
                && fragment.examChartEmpty.getVisibility() == View.INVISIBLE);

        // Selecting the day period shows the day view and hides the week view once the looper
        // idles.
        fragment.getView().findViewById(R.id.chart_day).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.chartDayView.getVisibility());
        assertEquals(View.INVISIBLE, fragment.chartWeekView.getVisibility());
    }

    @Test
    public void failuresZeroTheFiguresAndNoSubjectAsksForOne() {
        ExamMainNewFragment fragment = show();
        // Hides the chart first, so the await below can only pass after a reply has made it
        // visible again.
        fragment.examChart.setVisibility(View.INVISIBLE);
        // the figures and the trend have arrived (a late reply would undo the logout below)
        StandIn.await(() -> "0".equals(fragment.num.getText().toString()) == false
                && fragment.examChart.getVisibility() == View.VISIBLE);
        fragment.getView().findViewById(R.id.open_error).performClick();
        // With no subject chosen, the error book toasts "a matching subject must be chosen".
        assertEquals("需选择对应科目", ShadowToast.getTextOfLatestToast());
        // The same click also opens the subject picker.
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ExamSubjectNewAct.class.getName(), next.getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the session ends: the figures go back to zero
        DemoApplication.userLoginToken = "";
        // Seeds a non-zero value, so the await below sees a real change back to "0".
        fragment.examTotalNum.setText("9");
        // Called directly with a null argument; with the empty token set above, the refresh falls
        // back to zeroed figures.
        fragment.onLoginRefresh(null);
        StandIn.await(() -> "0".equals(fragment.examTotalNum.getText().toString()));
        // The score falls back to "0.0", not "0".
        assertEquals("0.0", fragment.examScore.getText().toString());
        StandIn.await(() -> fragment.examChartEmpty.getVisibility() == View.VISIBLE);
    }
}
