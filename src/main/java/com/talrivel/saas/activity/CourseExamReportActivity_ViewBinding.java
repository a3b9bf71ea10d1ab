/*
 * Binds CourseExamReportActivity's nine annotated views with ButterKnife: each is looked up in the
 * source view and assigned to the activity field, and the back, again and continue views also get
 * debounced listeners that forward to onViewClicked. The three clickable views are also held in
 * fields here so unbind can detach their listeners. unbind nulls every field and may run only
 * once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class CourseExamReportActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the "already unbound" flag: null after the first unbind.
     */
    private CourseExamReportActivity target;

    /**
     * Held only so unbind can remove the listener from the same view it was set on.
     */
    private View view2131299398;

    private View view2131296812;

    private View view2131296813;
    @UiThread
    public CourseExamReportActivity_ViewBinding(CourseExamReportActivity target) {
        // Uses the window's decor view as the search root, so content must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseExamReportActivity_ViewBinding(final CourseExamReportActivity target, View source) {
        this.target = target;

        View view;
        // For views that are both a field and a click target, one lookup serves both:
        // findRequiredView fetches the view and castView checks its type, and the description
        // strings appear in the failure message when the id or type does not match.
        view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'toolbarPublicBack' and method 'onViewClicked'");
        target.toolbarPublicBack = Utils.castView(view, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
        view2131299398 = view;
        // The listener calls through the captured final parameter, so it keeps working until
        // unbind clears it, regardless of the target field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Field-only views use the combined lookup-and-cast call and keep no extra reference here.
        target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
        target.courseExamReportScore = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score, "field 'courseExamReportScore'", TextView.class);
        target.courseExamReportScoreDetail = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score_detail, "field 'courseExamReportScoreDetail'", TextView.class);
        target.courseExamReportTime = Utils.findRequiredViewAsType(source, R.id.course_exam_report_time, "field 'courseExamReportTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.course_exam_report_again, "field 'courseExamReportAgain' and method 'onViewClicked'");
        target.courseExamReportAgain = Utils.castView(view, R.id.course_exam_report_again, "field 'courseExamReportAgain'", TextView.class);
        view2131296812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_exam_report_continue, "field 'courseExamReportContinue' and method 'onViewClicked'");
        target.courseExamReportContinue = Utils.castView(view, R.id.course_exam_report_continue, "field 'courseExamReportContinue'", TextView.class);
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.courseExamReportListView = Utils.findRequiredViewAsType(source, R.id.course_exam_report_list_view, "field 'courseExamReportListView'", RecyclerView.class);
        target.courseExamReportTest = Utils.findRequiredViewAsType(source, R.id.course_exam_report_test, "field 'courseExamReportTest'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseExamReportActivity target = this.target;
        // Calling unbind twice throws rather than hitting the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so a failure partway still leaves the guard tripped.
        this.target = null;

        target.toolbarPublicBack = null;
        target.toolbarPublicTitle = null;
        target.courseExamReportScore = null;
        target.courseExamReportScoreDetail = null;
        target.courseExamReportTime = null;
        target.courseExamReportAgain = null;
        target.courseExamReportContinue = null;
        target.courseExamReportListView = null;
        target.courseExamReportTest = null;

        // Removing the listeners drops the inner classes that reference the activity, so the views
        // no longer keep it alive.
        view2131299398.setOnClickListener(null);
        view2131299398 = null;
        view2131296812.setOnClickListener(null);
        view2131296812 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
    }
}
