/*
 * Connects a CourseDetailFragment to the views of its inflated layout and later disconnects it.
 * The constructor finds each required view by resource ID in the source view, casts it to the
 * declared widget type and stores it in the fragment's field. Five of these views also get a
 * debounced click listener that hands the clicked view to the fragment's onViewClicked. Those five
 * views are also kept in this object so that unbind can detach their listeners. unbind clears the
 * fragment's fields and these listeners, and a second call throws.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class CourseDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private CourseDetailFragment target;

    /**
     * Views that received click listeners. They are kept only so unbind can remove those
     * listeners, and each one is null after unbind.
     */
    private View courseDetailFreeAuditionRlView;
    private View goPlayView;
    private View memberBtnView;
    private View openAdvisoryView;
    private View takeCouponView;

    @UiThread
    public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. The view is found untyped first so the same instance can
        // be cast into the fragment's field, remembered here, and given a listener.
        View view;
        // findRequiredViewAsType throws if the ID is not in the source hierarchy or the view is
        // not of the given class. The quoted text names the field in that error message.
        target.courseDetailCourseName = Utils.findRequiredViewAsType(source, R.id.course_detail_course_name, "field 'courseDetailCourseName'", TextView.class);
        target.courseTeachers = Utils.findRequiredViewAsType(source, R.id.course_detail_teachers, "field 'courseTeachers'", TextView.class);
        target.validType1Tv = Utils.findRequiredViewAsType(source, R.id.validType1Tv, "field 'validType1Tv'", TextView.class);
        target.validType2Tv = Utils.findRequiredViewAsType(source, R.id.validType2Tv, "field 'validType2Tv'", TextView.class);
        target.courseDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.course_detail_update_to, "field 'courseDetailUpdateTo'", TextView.class);
        target.allStudyNum = Utils.findRequiredViewAsType(source, R.id.all_study_num, "field 'allStudyNum'", TextView.class);
        target.courseTeacherListView = Utils.findRequiredViewAsType(source, R.id.course_detail_teacher_list_view, "field 'courseTeacherListView'", RecyclerView.class);
        target.courseActivityListView = Utils.findRequiredViewAsType(source, R.id.course_detail_activity_list_view, "field 'courseActivityListView'", RecyclerView.class);
        // The description names both the field and the click method, because this one view serves
        // as both.
        view = Utils.findRequiredView(source, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl' and method 'onViewClicked'");
        target.courseDetailFreeAuditionRl = Utils.castView(view, R.id.course_detail_free_audition_rl, "field 'courseDetailFreeAuditionRl'", RelativeLayout.class);
        courseDetailFreeAuditionRlView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views send their clicks to the same onViewClicked, so that
                // method has to tell them apart by the ID of the passed view.
                target.onViewClicked(p0);
            }
        });
        target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_detail_brief_content, "field 'courseContent'", TextView.class);
        target.courseService = Utils.findRequiredViewAsType(source, R.id.course_detail_service, "field 'courseService'", TextView.class);
        view = Utils.findRequiredView(source, R.id.go_play, "field 'goPlay' and method 'onViewClicked'");
        target.goPlay = Utils.castView(view, R.id.go_play, "field 'goPlay'", TextView.class);
        goPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.courseDetailIsFree = Utils.findRequiredViewAsType(source, R.id.course_detail_is_free, "field 'courseDetailIsFree'", TextView.class);
        target.memberMsg = Utils.findRequiredViewAsType(source, R.id.member_msg, "field 'memberMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_btn, "field 'memberBtn' and method 'onViewClicked'");
        target.memberBtn = Utils.castView(view, R.id.member_btn, "field 'memberBtn'", LinearLayout.class);
        memberBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_advisory, "field 'open_advisory' and method 'onViewClicked'");
        target.open_advisory = Utils.castView(view, R.id.open_advisory, "field 'open_advisory'", LinearLayout.class);
        openAdvisoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pledgeLayout = Utils.findRequiredViewAsType(source, R.id.pledge_layout, "field 'pledgeLayout'", LinearLayout.class);
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
        target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.take_coupon, "field 'takeCoupon' and method 'onViewClicked'");
        target.takeCoupon = Utils.castView(view, R.id.take_coupon, "field 'takeCoupon'", LinearLayout.class);
        takeCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Stored as a plain View with no cast, so any widget type with this ID is accepted.
        target.activityLine = Utils.findRequiredView(source, R.id.activity_layout_line, "field 'activityLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the fragment's fields can still
        // be nulled through the local after this.target is reset.
        CourseDetailFragment target = this.target;
        // A second call finds target already null and fails here, instead of failing later on the
        // view fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field the constructor set drops the fragment's references to these views
        // once unbind runs.
        target.courseDetailCourseName = null;
        target.courseTeachers = null;
        target.validType1Tv = null;
        target.validType2Tv = null;
        target.courseDetailUpdateTo = null;
        target.allStudyNum = null;
        target.courseTeacherListView = null;
        target.courseActivityListView = null;
        target.courseDetailFreeAuditionRl = null;
        target.courseContent = null;
        target.courseService = null;
        target.goPlay = null;
        target.courseDetailIsFree = null;
        target.memberMsg = null;
        target.memberBtn = null;
        target.open_advisory = null;
        target.pledgeLayout = null;
        target.activityLayout = null;
        target.couponLayout = null;
        target.takeCoupon = null;
        target.activityLine = null;

        // Removing each listener also releases the anonymous listener object, which holds the
        // fragment through the captured target.
        courseDetailFreeAuditionRlView.setOnClickListener(null);
        courseDetailFreeAuditionRlView = null;
        goPlayView.setOnClickListener(null);
        goPlayView = null;
        memberBtnView.setOnClickListener(null);
        memberBtnView = null;
        openAdvisoryView.setOnClickListener(null);
        openAdvisoryView = null;
        takeCouponView.setOnClickListener(null);
        takeCouponView = null;
    }
}
