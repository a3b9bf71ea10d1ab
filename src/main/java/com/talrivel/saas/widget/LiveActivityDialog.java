/*
 * A bottom dialog fragment listing a live course's activities. It fills BaseDialogFragment's hooks
 * with a style, a bottom animation and a layout. initComponent then reads the list from the
 * "activityData" argument and hands it to ActivityAdapter, which shows one name per row.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.entity.LiveCourseDetailEntity;

import java.util.List;

/**
 * 直播课程的活动列表，从底部弹出。活动来自参数 "activityData"(CourseInfoActivityBean 的列表)。
 */
public class LiveActivityDialog extends BaseDialogFragment {

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return ANIMATION_BOTTOM;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        // The layout must contain a RecyclerView with this id, and each row gets a divider drawn
        // from list_divider_line.
        RecyclerView listView = view.findViewById(R.id.courseActivityDialogListView);
        listView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listView.addItemDecoration(new RecycleViewDivider(requireActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.list_divider_line));
        // This cast is unchecked: the caller must put a serializable list of
        // CourseInfoActivityBean under "activityData", otherwise a ClassCastException follows when
        // the list or its items are used.
        List<LiveCourseDetailEntity.CourseInfoActivityBean> data =
                (List<LiveCourseDetailEntity.CourseInfoActivityBean>) getArguments().getSerializable("activityData");
        listView.setAdapter(new ActivityAdapter(data));
    }

    private static class ActivityAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.CourseInfoActivityBean, BaseViewHolder> {
        ActivityAdapter(@Nullable List<LiveCourseDetailEntity.CourseInfoActivityBean> data) {
            super(R.layout.layout_item_course_activity_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.CourseInfoActivityBean item) {
            // Each row shows the activity name after a " · " prefix, e.g. " · Sale".
            helper.setText(R.id.item_course_activity_name, " · " + item.getActivityName());
        }
    }
}
