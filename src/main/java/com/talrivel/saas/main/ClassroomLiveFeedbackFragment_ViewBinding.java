/*
 * Connects the views of a ClassroomLiveFeedbackFragment layout to the fragment's fields and routes
 * clicks on eight views to its single onViewClicked method, then undoes all of it in unbind. The
 * constructor looks up each view in the source hierarchy, assigns typed fields on the target,
 * keeps a private reference to every clickable view, and attaches a debouncing click listener to
 * each. unbind may run once after construction: it clears the target fields, detaches every
 * listener and drops the held views, and a second call throws.
 */
package com.talrivel.saas.main;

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

public class ClassroomLiveFeedbackFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bound views; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ClassroomLiveFeedbackFragment target;

    /**
     * Each numbered field holds one clickable view so unbind can remove its listener without
     * looking the view up again; all of them are non-null from the end of the constructor until
     * unbind.
     */
    private View view2131296777;

    private View view2131296783;

    private View view2131296798;

    private View view2131296782;

    private View view2131298789;

    private View view2131298786;

    private View view2131298796;

    private View view2131296796;

    @UiThread
    public ClassroomLiveFeedbackFragment_ViewBinding(final ClassroomLiveFeedbackFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the quoted field if the id is absent
        // or the view has another type, so every binding here is mandatory for the layout.
        target.llBelow = Utils.findRequiredViewAsType(source, R.id.include_ll_below, "field 'llBelow'", LinearLayout.class);
        target.allFeedbackRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_feedback_recyclerView, "field 'allFeedbackRecyclerView'", RecyclerView.class);
        // These three radio buttons are both stored on the target and wired to the click handler,
        // so each view is found once, cast for the field, and also kept as the found view for
        // unbind.
        view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
        view2131296782 = view;
        // The debouncing listener filters rapid repeated clicks before forwarding them to doClick,
        // so a burst of taps does not start the same screen several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener forwards to the same method; the handler tells the buttons apart
                // by the clicked view's id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryFeedbackRbt = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
        view2131296783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
        target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.courseDeailFeedbackRefresh = Utils.findRequiredViewAsType(source, R.id.course_deail_feedback_refresh, "field 'courseDeailFeedbackRefresh'", BGARefreshLayout.class);
        // The RadioGroup with id ll_top is bound to the field named radioGroup.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'radioGroup'", RadioGroup.class);
        // The remaining five views only get click handling and no field on the target, so the
        // private references are the only thing that keeps them for unbind.
        view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
        view2131298789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
        view2131298796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
        view2131298786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
        view2131296777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
        view2131296796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the binding marks itself
        // unbound first and can still null the fragment's fields afterwards.
        ClassroomLiveFeedbackFragment target = this.target;
        // A null target means unbind already ran; throwing here stops a second pass from calling
        // setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields lets it outlive its view without holding on to the
        // destroyed hierarchy.
        target.llBelow = null;
        target.allFeedbackRecyclerView = null;
        target.courseDetailDirectoryDownloadRbt = null;
        target.courseDetailDirectoryFeedbackRbt = null;
        target.courseDetailDirectoryShareRbt = null;
        target.courseDeailFeedbackRefresh = null;
        target.radioGroup = null;

        // Removing each listener breaks the path from the view back to the target through the
        // anonymous listener, and only then is the binding's own reference dropped.
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131298789.setOnClickListener(null);
        view2131298789 = null;
        view2131298796.setOnClickListener(null);
        view2131298796 = null;
        view2131298786.setOnClickListener(null);
        view2131298786 = null;
        view2131296777.setOnClickListener(null);
        view2131296777 = null;
        view2131296796.setOnClickListener(null);
        view2131296796 = null;
    }
}
