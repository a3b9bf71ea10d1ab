/*
 * Connects DownloadingActivity's annotated view fields and its onViewClicked handler to views
 * found under a root view, and undoes that wiring in unbind. The single-argument constructor uses
 * the activity window's decor view as the root. Each lookup is required, so a missing or wrongly
 * typed view fails at bind time rather than later in the activity. All five clickable views send
 * their clicks to onViewClicked, and the view references are kept so that unbind can detach the
 * listeners.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class DownloadingActivity_ViewBinding implements Unbinder {
    private DownloadingActivity target;

    /**
     * One field per clickable view, kept only so that unbind can remove its listener.
     */
    private View view2131296949;
    private View view2131296946;
    private View view2131296948;
    private View view2131298429;
    private View view2131297313;

    @UiThread
    public DownloadingActivity_ViewBinding(DownloadingActivity target) {
        // Searching from the decor view covers the activity's whole content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is absent or is not a RecyclerView; the message names the field that
        // could not be bound.
        target.downloadingRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloading_recyclerView, "field 'downloadingRecyclerView'", RecyclerView.class);
        target.cachingSpace = Utils.findRequiredViewAsType(source, R.id.caching_space, "field 'cachingSpace'", TextView.class);
        target.usableSpace = Utils.findRequiredViewAsType(source, R.id.usable_space, "field 'usableSpace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.downloading_edit_btn, "field 'downloadingEditBtn' and method 'onViewClicked'");
        target.downloadingEditBtn = Utils.castView(view, R.id.downloading_edit_btn, "field 'downloadingEditBtn'", TextView.class);
        view2131296949 = view;
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // so a double tap is not processed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloading_all_ckb, "field 'downloadingAllCkb' and method 'onViewClicked'");
        target.downloadingAllCkb = Utils.castView(view, R.id.downloading_all_ckb, "field 'downloadingAllCkb'", CheckBox.class);
        view2131296946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloading_del, "field 'downloadingDel' and method 'onViewClicked'");
        target.downloadingDel = Utils.castView(view, R.id.downloading_del, "field 'downloadingDel'", Button.class);
        view2131296948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back and go-to-downloaded views have no field in the activity; only their click
        // listeners are attached.
        view = Utils.findRequiredView(source, R.id.my_coupon_back, "method 'onViewClicked'");
        view2131298429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_to_downloaded, "method 'onViewClicked'");
        view2131297313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadingActivity target = this.target;
        // Clearing target before the rest makes a second unbind throw instead of silently doing
        // nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downloadingRecyclerView = null;
        target.cachingSpace = null;
        target.usableSpace = null;
        target.downloadingEditBtn = null;
        target.downloadingAllCkb = null;
        target.downloadingDel = null;

        // Removing the listeners stops the views from calling back into the activity after the
        // bindings are released.
        view2131296949.setOnClickListener(null);
        view2131296949 = null;
        view2131296946.setOnClickListener(null);
        view2131296946 = null;
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
        view2131298429.setOnClickListener(null);
        view2131298429 = null;
        view2131297313.setOnClickListener(null);
        view2131297313 = null;
    }
}
