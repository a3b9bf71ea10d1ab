/*
 * Connects the fragment's bound fields and its click method to the views of the inflated layout,
 * and later releases them. The constructor looks up each view by id and assigns it to the matching
 * fragment field. For clickable ids it also installs a debouncing listener that forwards to
 * onViewClicked. unbind clears those fields and listeners, and may run only once per binding.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;

/**
 * Holds the fragment until unbind. A null target marks the binding as already cleared.
 */
public class CourseDetailFeedbackFragment_ViewBinding implements Unbinder {
    private CourseDetailFeedbackFragment target;

    /**
     * One field per view given a click listener, kept so unbind can detach it. For rb_share and
     * rb_consult these are the only references, since the fragment has no field for them.
     */
    private View view2131296782;
    private View view2131296783;
    private View view2131296798;
    private View view2131298789;
    private View view2131298796;
    private View view2131298786;
    private View view2131296777;
    private View view2131296796;

    @UiThread
    public CourseDetailFeedbackFragment_ViewBinding(final CourseDetailFeedbackFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source
        // or the view is of another class. A layout that no longer matches therefore fails at bind
        // time rather than at first use.
        target.llBelow = Utils.findRequiredViewAsType(source, R.id.include_ll_below, "field 'llBelow'", LinearLayout.class);
        target.allFeedbackRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_feedback_recyclerView, "field 'allFeedbackRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
        view2131296782 = view;
        // DebouncingOnClickListener ignores clicks that follow one another too closely, so a quick
        // double tap on a button does not open its screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_feedback, "field 'feedback' and method 'onViewClicked'");
        target.feedback = Utils.castView(view, R.id.rb_feedback, "field 'feedback'", RadioButton.class);
        view2131298789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "field 'question' and method 'onViewClicked'");
        target.question = Utils.castView(view, R.id.course_detail_directory_question_rbt, "field 'question'", RadioButton.class);
        view2131296796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "field 'consult' and method 'onViewClicked'");
        target.consult = Utils.castView(view, R.id.course_detail_directory_advisory, "field 'consult'", RadioButton.class);
        view2131296777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryFeedbackRbt = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
        view2131296783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.courseDeailFeedbackRefresh = Utils.findRequiredViewAsType(source, R.id.course_deail_feedback_refresh, "field 'courseDeailFeedbackRefresh'", BGARefreshLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'radioGroup'", RadioGroup.class);
        // rb_share and rb_consult only get the click listener; no fragment field is assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
        view2131298796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
        view2131298786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is set to null here on the first call.
        CourseDetailFeedbackFragment t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Nulling the view fields lets the old views be freed while the shared fragment instance
        // lives on.
        t.llBelow = null;
        t.allFeedbackRecyclerView = null;
        t.courseDetailDirectoryDownloadRbt = null;
        t.feedback = null;
        t.question = null;
        t.consult = null;
        t.courseDetailDirectoryFeedbackRbt = null;
        t.courseDetailDirectoryShareRbt = null;
        t.courseDeailFeedbackRefresh = null;
        t.radioGroup = null;

        // Removing each listener stops the views from holding the anonymous listeners, which
        // capture the fragment.
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131298789.setOnClickListener(null);
        view2131298789 = null;
        view2131296796.setOnClickListener(null);
        view2131296796 = null;
        view2131296777.setOnClickListener(null);
        view2131296777 = null;
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131298796.setOnClickListener(null);
        view2131298796 = null;
        view2131298786.setOnClickListener(null);
        view2131298786 = null;
    }
}
