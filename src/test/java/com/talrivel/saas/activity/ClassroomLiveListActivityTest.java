/*
 * Drives ClassroomLiveListActivity through the subject filter of its LiveListFilterDropMenu. It
 * waits for the class list (three entries) and for the subject list, opens the first tab, and
 * picks "编程语言". It then checks that the menu closes and the list narrows to class 211, calls the
 * list's item listener and reads the course id from the started intent.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.widget.LiveListFilterDropMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live open classes as the home page and Discover open them: the list, the subject filter from
 * the drop-down menu, and a class opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomLiveListActivityTest {

    @Test
    public void filterBySubjectAndOpenAClass() {
        StandIn.server();
        ClassroomLiveListActivity activity = Robolectric.buildActivity(ClassroomLiveListActivity.class).setup().get();
        // The menu view may not exist right after setup, so the test waits for it.
        StandIn.await(() -> activity.findViewById(R.id.list_filter_menu) != null);
        LiveListFilterDropMenu menu = activity.findViewById(R.id.list_filter_menu);
        BaseQuickAdapter adapter = (BaseQuickAdapter) menu.getListView().getAdapter();
        // The subject list is found by position: the third child of the menu's second child, which
        // is a FrameLayout. A change to the menu's layout order breaks this cast.
        RecyclerView kinds = (RecyclerView) ((FrameLayout) menu.getChildAt(1)).getChildAt(2);
        // the subjects come in their own reply
        StandIn.await(() -> adapter.getData().size() == 3 && kinds.getAdapter().getItemCount() > 0);

        // open the subject menu and pick 编程语言
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        // The first tab is the subject filter; clicking it opens the menu.
        tabs.getChildAt(0).performClick();
        assertTrue(menu.isVisibility());
        // Without measure and layout the RecyclerView creates no child views, getChildCount() is 0
        // and no subject is found.
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1080, 2000);
        TextView programming = null;
        // Each child is cast to TextView; the last one whose text equals "编程语言" is kept.
        for (int i = 0; i < kinds.getChildCount(); i++) {
            TextView t = (TextView) kinds.getChildAt(i);
            if ("编程语言".contentEquals(t.getText())) {
                programming = t;
            }
        }
        // Throws NullPointerException if no such subject was laid out.
        programming.performClick();
        assertFalse(menu.isVisibility());
        // Picking the subject closes the menu, and the list is reloaded to the single matching
        // class.
        StandIn.await(() -> adapter.getData().size() == 1);
        LiveCourseListEntity.EntityBean.ListBean only = (LiveCourseListEntity.EntityBean.ListBean) adapter.getItem(0);
        assertEquals(211, only.getId());

        // Calls the listener directly with position 0 instead of clicking a row.
        adapter.getOnItemClickListener().onItemClick(adapter, menu.getListView(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(211, next.getIntExtra("courseId", 0));
    }
}
