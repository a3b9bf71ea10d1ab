/*
 * Follows the AppManager singleton through real Robolectric lifecycles. Each set-up screen is
 * pushed, and the newest is currentActivity. finishActivity by class finishes every instance of
 * that class, and finishAllActivity clears the rest. Destroying a screen also drops it. The stack
 * is static, so tearDown finishes whatever a test left open.
 */
package com.talrivel.saas.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen stack: screens join it when created and leave it when destroyed. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class FirstActivity extends BaseActivityTest.StateActivity {
    }

    public static class SecondActivity extends BaseActivityTest.StateActivity {
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void finishesOneKindOfScreenThenAllOfThem() {
        AppManager manager = AppManager.getAppManager();
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        Activity third = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // Three screens were built, and the last one built is current.
        assertSame(third, manager.currentActivity());

        // Both SecondActivity instances finish, which leaves first as current.
        manager.finishActivity(SecondActivity.class);
        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(first.isFinishing());
        assertSame(first, manager.currentActivity());

        manager.finishAllActivity();
        assertTrue(first.isFinishing());
        assertNull(manager.currentActivity());
    }

    @Test
    public void aDestroyedScreenLeavesTheStack() {
        AppManager manager = AppManager.getAppManager();
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // This screen goes through to destroy with no finish call and still leaves the stack.
        Robolectric.buildActivity(SecondActivity.class).setup().pause().stop().destroy();
        assertSame(first, manager.currentActivity());
    }
}
