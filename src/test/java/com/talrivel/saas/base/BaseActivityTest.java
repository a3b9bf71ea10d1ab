/*
 * Tests BaseActivity through StateActivity, a minimal subclass whose single text view is the
 * target of the loading, empty, retry and content states. It checks how state views are swapped
 * around that target. It checks that an expired login clears the stored user and token before any
 * button is pressed. It also checks how checkContractStatus and getFunctionSwitch react to what
 * StandIn.server() answers. Tests set static fields on DemoApplication, and tearDown puts them
 * back.
 */
package com.talrivel.saas.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A plain screen: one text view as the target of the states. */
    public static class StateActivity extends BaseActivity<BasePresenter<BaseView<String>>, String> {
        /**
         * Counts reloadActivity calls, so the retry click can be seen to reach that hook.
         */
        int reloads;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected View injectTarget() {
            return findViewById(android.R.id.text1);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void reloadActivity() {
            reloads++;
        }
    }

    @After
    public void tearDown() {
        // AppManager and DemoApplication statics outlive a test, so they are reset here. Otherwise
        // the next test would start logged in, with a tenant key or with isNewDetail on.
        AppManager.getAppManager().finishAllActivity();
        DemoApplication.userLoginToken = "";
        DemoApplication.shopKey = "";
        DemoApplication.isNewDetail = false;
    }

    private static StateActivity start() {
        return Robolectric.buildActivity(StateActivity.class).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text, or null if none
     * matches. Unlike textShown in ExamBeginAcitivityTest, it does not check visibility.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void statesTakeTheTargetsPlaceAndRetryReloads() {
        StateActivity activity = start();
        View target = activity.findViewById(android.R.id.text1);
        ViewGroup parent = (ViewGroup) target.getParent();
        View root = activity.getWindow().getDecorView();

        activity.showLoadingView();
        // While a state shows, the target stays in place but is made INVISIBLE, and the loading
        // text appears somewhere in the window.
        assertEquals(View.INVISIBLE, target.getVisibility());
        assertNotNull(findText(root, "加载中..."));

        activity.showEmptyView("暂无消息");
        assertNotNull(findText(root, "暂无消息"));
        assertNull(findText(root, "加载中..."));

        activity.showRetryView();
        findText(root, "重新加载").performClick();
        assertEquals(1, activity.reloads);

        activity.showContentView();
        // After showContentView the target is back in its own parent and is its only child, so no
        // state view is left beside it.
        assertSame(parent, target.getParent());
        assertEquals(1, parent.getChildCount());
    }

    @Test
    public void loginExpiredLogsOutAndReturnsHereAfterLoggingInAgain() {
        StateActivity activity = start();
        PreferencesUtils.putLong(activity, Constant.USERIDKEY, 1001L);
        PreferencesUtils.putString(activity, Constant.USER_LOGIN_TOKEN, "s1");
        DemoApplication.userLoginToken = "s1";

        activity.showLogoutDialog();

        // The log-out happens as soon as the dialog is shown, before any button. The user id goes
        // to USERDEFAULTID, and the stored and static tokens go to empty.
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getLong(activity, Constant.USERIDKEY));
        assertEquals("", PreferencesUtils.getString(activity, Constant.USER_LOGIN_TOKEN));
        assertEquals("", DemoApplication.userLoginToken);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.talrivel.saas.activity.LoginActivity", login.getComponent().getClassName());
        // TO_LOGIN_TYPE is 2 on this path, against 1 in the forced log-out of DemoApplicationTest.
        assertEquals(2, login.getIntExtra(Constant.TO_LOGIN_TYPE, -1));
    }

    /** Checks the contract of a course and waits for the answer; returns the last dialog. */
    private static Dialog checkContract(StateActivity activity, String courseId) {
        // checkContractStatus shows a ProgressDialog while it asks. The wait ends once the latest
        // dialog either is not a ProgressDialog, because another one replaced it, or is no longer
        // showing.
        activity.checkContractStatus(courseId);
        StandIn.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCourseOpensOnlyWhenTheServerConfirmsItsContract() {
        StandIn.server();
        // no contract needed
        StateActivity open = start();
        Dialog dialog = checkContract(open, "101");
        assertTrue(dialog instanceof ProgressDialog);
        // Course 101 needs no contract: the progress dialog closes, no other dialog follows and
        // the screen stays open.
        assertFalse(dialog.isShowing());
        assertFalse(open.isFinishing());

        // signed by the logged-in user
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1002));
        StateActivity signed = start();
        dialog = checkContract(signed, "107");
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(signed.isFinishing());

        // not signed (logged out): refused, and going back closes the course
        DemoApplication.userLoginToken = "";
        StateActivity unsigned = start();
        dialog = checkContract(unsigned, "107");
        // With no token, course 107 gets an AlertDialog, and its negative button finishes the
        // screen once the looper has run.
        assertTrue(dialog instanceof AlertDialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(unsigned.isFinishing());
    }

    @Test
    public void aCourseDoesNotOpenWhenNoAnswerComes() {
        StandIn.server();
        // API_URL is set to port 1 on the loopback address so the check gets no answer. The screen
        // must then show a refusal and close on its negative button rather than open the course.
        Address.API_URL = "http://127.0.0.1:1/";
        try {
            StateActivity activity = start();
            Dialog dialog = checkContract(activity, "101");
            assertTrue(dialog instanceof AlertDialog);
            assertTrue(dialog.isShowing());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            // Called again in finally, even after a failed assertion, because API_URL was changed
            // for this test alone.
            StandIn.server();
        }
    }

    @Test
    public void theTenantsFunctionSwitchChoosesTheNewDetailScreens() {
        StandIn.server();
        DemoApplication.shopKey = "MINGLI_SHOP_KEY";
        start().getFunctionSwitch();
        // With this shop key, getFunctionSwitch must turn DemoApplication.isNewDetail on, and the
        // test passes only once the flag is seen true.
        StandIn.await(() -> DemoApplication.isNewDetail);
    }
}
