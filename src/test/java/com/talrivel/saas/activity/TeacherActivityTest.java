/*
 * Opens TeacherActivity, waits for its teacher RecyclerView and for three teachers, then calls the
 * adapter's item click listener directly for row 0 instead of tapping a laid-out view. The started
 * Intent is checked for the teacher id and the Serializable teacher bean. That Intent then builds
 * ExpertDetailActivity, whose course list is awaited until it holds four courses.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browse teachers: the teacher list as the home page and Discover open it, a teacher's detail
 * and courses.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {

    @Test
    public void teacherListOpensTheTeachersCourses() {
        StandIn.server();
        TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        // The list view is looked up repeatedly until it exists, and only then is its adapter
        // read.
        StandIn.await(() -> activity.findViewById(R.id.chexper_rec) != null);
        RecyclerView list = activity.findViewById(R.id.chexper_rec);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getData().size() == 3);

        // Calling the listener directly needs no measure or layout of the list.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra(Constant.TEACHERID_KEY, 0));
        assertEquals("王老师", ((ExperListEntity.EntityBean.ListBean) next.getSerializableExtra("teacherBean")).getTeacherName());

        ExpertDetailActivity detail = Robolectric.buildActivity(ExpertDetailActivity.class, next).setup().get();
        // The name is checked right after setup without waiting, so it comes from the Intent's
        // extras.
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.expert_name)).getText().toString());
        StandIn.await(() -> detail.findViewById(R.id.expert_course_list) != null);
        BaseQuickAdapter courses = (BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.expert_course_list)).getAdapter();
        // Courses load asynchronously, so the test waits until the adapter holds exactly four.
        StandIn.await(() -> courses.getData().size() == 4);
    }
}
