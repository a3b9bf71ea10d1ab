/*
 * Two Robolectric tests of list screens filled from StandIn's server: CourseListActivity opened
 * for subject 2, and SearchCourseActivity in class-search mode. Each test starts the server before
 * building its activity and polls with StandIn.await, because the lists fill only after the
 * replies arrive.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.entity.ClassListEntity;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The list screens the home page and the class tab open: the courses of a subject tile, and the
 * class search (an empty keyword is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    @Test
    public void coursesOfASubject() {
        StandIn.server();
        // Subject id 2 goes in COURSEID and the title in COURSE_NAME; the assertion below expects
        // the title bar to show that extra as given.
        Intent intent = new Intent(RuntimeEnvironment.application, CourseListActivity.class)
                .putExtra(Constant.COURSEID, 2)
                .putExtra(Constant.COURSE_NAME, "职业考试");
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        assertEquals("职业考试", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // accounting (21) and English (22): 104, 212, 213
        StandIn.await(() -> activity.findViewById(R.id.simple_list_view) != null
                && ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.simple_list_view)).getAdapter()).getData().size() == 3);
    }

    @Test
    public void searchClassesByName() {
        StandIn.server();
        Intent intent = new Intent(RuntimeEnvironment.application, SearchCourseActivity.class)
                .putExtra(Constant.IS_SERCH_CLASS, true);
        SearchCourseActivity activity = Robolectric.buildActivity(SearchCourseActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.search_course_edit);
        // A keyword of only spaces counts as empty, so pressing go must give the keyword toast
        // rather than a search.
        edit.setText("  ");
        activity.findViewById(R.id.search_course_go).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        edit.setText("会计");
        activity.findViewById(R.id.search_course_go).performClick();
        // The adapter is read once and its data polled, so the results must be loaded into this
        // same adapter for the wait to end.
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.search_course_list)).getAdapter();
        // Exactly one class matches the keyword; the entity's id is a String, hence the comparison
        // with "303".
        StandIn.await(() -> adapter.getData().size() == 1);
        assertEquals("303", ((ClassListEntity.EntityBean.ListBean) adapter.getItem(0)).getId());
    }
}
