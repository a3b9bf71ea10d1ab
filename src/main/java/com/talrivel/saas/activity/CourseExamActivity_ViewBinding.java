/*
 * Binds CourseExamActivity's title text and view pager with ButterKnife and routes taps on three
 * views to the activity's onViewClicked through debounced listeners. The constructor does the
 * lookups and wiring; unbind reverses it once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class CourseExamActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses it as its guard.
     */
    private CourseExamActivity target;

    /**
     * Click-only views are not stored on the activity, so these fields are the only way unbind can
     * reach them again to remove their listeners.
     */
    private View view2131297028;

    private View view2131297089;

    private View view2131297088;
    @UiThread
    public CourseExamActivity_ViewBinding(CourseExamActivity target) {
        // Searches the whole window's decor view, so it must run after the activity has set its
        // content view or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseExamActivity_ViewBinding(final CourseExamActivity target, View source) {
        this.target = target;

        View view;
        target.examTitleName = Utils.findRequiredViewAsType(source, R.id.exam_titleName, "field 'examTitleName'", TextView.class);
        target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.exam_back, "method 'onViewClicked'");
        view2131297028 = view;
        // Each listener captures the final constructor parameter, not the field, so nulling the
        // field alone would not stop clicks; unbind removes the listeners themselves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_question_card, "method 'onViewClicked'");
        view2131297089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_put_question, "method 'onViewClicked'");
        view2131297088 = view;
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
        CourseExamActivity target = this.target;
        // A second unbind throws here instead of dereferencing the nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.examTitleName = null;
        target.examViewpager = null;

        // Clearing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        view2131297028.setOnClickListener(null);
        view2131297028 = null;
        view2131297089.setOnClickListener(null);
        view2131297089 = null;
        view2131297088.setOnClickListener(null);
        view2131297088 = null;
    }
}
