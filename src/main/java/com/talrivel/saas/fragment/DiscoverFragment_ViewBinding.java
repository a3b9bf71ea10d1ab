/*
 * Binds DiscoverFragment's two toolbar fields to their views and attaches a debounced click
 * listener to six tiles. Each listener passes the tapped view to onViewClicked. The tile views are
 * not stored on the fragment; they are kept only here, so unbind can detach their listeners.
 * unbind clears both the fields and the listeners, and a second call throws.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a repeated unbind detectable.
     */
    private DiscoverFragment target;

    /**
     * Kept only so unbind can remove the listeners; the fragment has no fields for these tiles.
     */
    private View llDiscoverCourseView;
    private View llDiscoverLiveView;
    private View llDiscoverMoreView;
    private View llDiscoverNewsView;
    private View llDiscoverTeacherView;
    private View llDiscoverLiveClassroomView;

    @UiThread
    public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing or the view has the wrong class, naming the
        // field in the message.
        target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
        target.toolbarPublicBack = Utils.findRequiredViewAsType(source, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
        // The description names only the method, because this tile has no field on the fragment.
        // The text appears in the exception if the ID is missing.
        view = Utils.findRequiredView(source, R.id.ll_discover_course, "method 'onViewClicked'");
        llDiscoverCourseView = view;
        // The listener captures the constructor's target parameter, which is why that parameter is
        // declared final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so that onViewClicked can switch on its ID.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_discover_live, "method 'onViewClicked'");
        llDiscoverLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_discover_more, "method 'onViewClicked'");
        llDiscoverMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_discover_news, "method 'onViewClicked'");
        llDiscoverNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_discover_teacher, "method 'onViewClicked'");
        llDiscoverTeacherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_discover_live_classroom, "method 'onViewClicked'");
        llDiscoverLiveClassroomView = view;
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
        // The local copy lets the fields be cleared after this.target is reset.
        DiscoverFragment target = this.target;
        // A second unbind fails here, before it reaches the view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the toolbar views.
        target.toolbarPublicTitle = null;
        target.toolbarPublicBack = null;

        // Removing each listener releases the anonymous listener and, through it, the fragment.
        // Each tile is handled on its own, so the order of these pairs does not matter.
        llDiscoverCourseView.setOnClickListener(null);
        llDiscoverCourseView = null;
        llDiscoverLiveView.setOnClickListener(null);
        llDiscoverLiveView = null;
        llDiscoverMoreView.setOnClickListener(null);
        llDiscoverMoreView = null;
        llDiscoverNewsView.setOnClickListener(null);
        llDiscoverNewsView = null;
        llDiscoverTeacherView.setOnClickListener(null);
        llDiscoverTeacherView = null;
        llDiscoverLiveClassroomView.setOnClickListener(null);
        llDiscoverLiveClassroomView = null;
    }
}
