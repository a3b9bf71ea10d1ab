/*
 * Shows a dialog listing a course's activity names, taken from the serializable list stored under
 * the "activityData" argument. initComponent sets up a vertical list with a divider drawable
 * between rows and binds each entry through ActivityAdapter, which renders only the activity name.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.entity.CourseDetailEntity;

import java.util.List;

public class CourseActivityDialog extends BaseDialogFragment {

    @BindView(R.id.courseActivityDialogListView)
    RecyclerView courseActivityDialogListView;

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_activity;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        courseActivityDialogListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(requireActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line);
        courseActivityDialogListView.addItemDecoration(divider);
        // The fragment's arguments must be set and must hold the activity list under
        // "activityData"; the list is cast and handed to the adapter without any other check.
        ActivityAdapter adapter = new ActivityAdapter((List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean>) getArguments().getSerializable("activityData"));
        courseActivityDialogListView.setAdapter(adapter);
    }

    private static class ActivityAdapter extends BaseQuickAdapter<CourseDetailEntity.DetailEntity.CourseInfoActivityBean, BaseViewHolder> {
        public ActivityAdapter(@Nullable List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.CourseInfoActivityBean item) {
            // Each name gets a middle-dot bullet prefix; for example, an activity named "Early
            // bird" renders as " · Early bird".
            helper.setText(R.id.item_course_activity_name, " · " + item.getActivityName());
        }
    }
}
