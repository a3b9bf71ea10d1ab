/*
 * Robolectric tests of ExamMainFragment hosted in a bare FragmentActivity. setUp registers a new
 * user with the StandIn server, logs in and stores the user id in preferences. The fragment fills
 * its figures asynchronously, so each test polls a TextView with StandIn.await before it asserts.
 * One test waits for the rank to change, clicks the test sites entry and checks the toast and the
 * started screen. The other test clears the login token first.
 */
package com.talrivel.saas.exam.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old exam dashboard: a user without an exam subject sees zeros and is sent to choose one
 * ("需选择对应科目"); without a login the figures stay zero.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamMainFragmentTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        user = new Store.User();
        // The number is "131" plus the last eight digits of nanoTime, so each run registers a
        // different user. For example, nanoTime 123456789012 % 100000000 gives 56789012, which
        // makes "13156789012".
        user.mobile = "131" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, user.id);
    }

    private ExamMainFragment show(FragmentActivity host) {
        ExamMainFragment fragment = new ExamMainFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null as soon as show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void noSubjectSendsToTheSubjectChoice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamMainFragment fragment = show(host);
        TextView rank = fragment.getView().findViewById(R.id.exam_rank);
        // The rank stays "0" until the server's figures are written, so the click only happens
        // once the dashboard has its data.
        StandIn.await(() -> !"0".equals(rank.getText().toString()));
        fragment.getView().findViewById(R.id.test_sites).performClick();
        // Running the main looper lets the posted toast and the activity start happen before the
        // assertions read them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("需选择对应科目", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamSubjectNewAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutLoginTheFiguresAreZero() {
        DemoApplication.userLoginToken = "";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamMainFragment fragment = show(host);
        // Writing "7" first means the await can only pass once the fragment itself writes "0". If
        // the field already showed "0", the wait would succeed before any response arrived.
        fragment.examTotalNum.setText("7");
        StandIn.await(() -> "0".equals(fragment.examTotalNum.getText().toString()));
        assertEquals("0.0", fragment.examRightPercent.getText().toString());
    }
}
