/*
 * Checks that TestPopupWindow attaches a RelativeLayout, holding the given content and a close
 * icon, to the activity's decor view. The test counts the decor view's children before and after
 * show and dismiss. It finds the floating layout with floating(), which returns the first direct
 * RelativeLayout child it meets.
 */
package com.bokecc.livemodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestPopupWindowTest {

    /**
     * Searches only one level down and returns null when root has no RelativeLayout child.
     */
    private static RelativeLayout floating(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RelativeLayout) {
                return (RelativeLayout) root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsOnceAndTheCloseIconDetachesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        int before = root.getChildCount();
        TestPopupWindow window = new TestPopupWindow(activity);
        TextView content = new TextView(activity);
        window.addView(content);

        // The second show while already showing must not attach another layout, so the child count
        // rises by one only.
        window.show(null);
        window.show(null);
        assertTrue(window.isShowing());
        assertEquals(before + 1, root.getChildCount());
        RelativeLayout layout = floating(root);
        // the content lies under the close icon, which stays hidden until the window is dragged
        assertEquals(content, layout.getChildAt(0));
        ImageView close = (ImageView) layout.getChildAt(1);
        assertEquals(View.GONE, close.getVisibility());

        // dragging past the top left corner stops at the screen edge and shows the close icon
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -500, -500, 0));
        assertEquals(0f, layout.getTranslationX(), 0f);
        assertEquals(0f, layout.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertFalse(window.isShowing());
        assertEquals(before, root.getChildCount());

        window.show(null);
        assertTrue(window.isShowing());
        // removeNowView leaves the floating layout with a single child while the window stays
        // attached; dismiss then detaches the layout and restores the original child count.
        window.removeNowView();
        assertEquals(1, floating(root).getChildCount());
        window.dismiss();
        assertFalse(window.isShowing());
        assertEquals(before, root.getChildCount());
    }
}
