/*
 * Binds DownloadFragment's four view fields and sends clicks on the my_downloading row to the
 * no-argument onViewClicked. unbind clears the fields and that one listener, and a second call
 * throws.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class DownloadFragment_ViewBinding implements Unbinder {
    private DownloadFragment target;

    /**
     * The only clickable view, kept so unbind can detach its listener.
     */
    private View myDownloadingClickView;

    @UiThread
    public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click target, so it is found once and then cast into the
        // field.
        view = Utils.findRequiredView(source, R.id.my_downloading, "field 'myDownloading' and method 'onViewClicked'");
        target.myDownloading = Utils.castView(view, R.id.my_downloading, "field 'myDownloading'", LinearLayout.class);
        myDownloadingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the handler takes no parameters.
                target.onViewClicked();
            }
        });
        // Stored as a plain View with no cast, so any widget type with this ID is accepted.
        target.myDownloadingView = Utils.findRequiredView(source, R.id.my_downloading_view, "field 'myDownloadingView'");
        target.downloadingNum = Utils.findRequiredViewAsType(source, R.id.downloading_num, "field 'downloadingNum'", TextView.class);
        target.downloadedRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloaded_recyclerView, "field 'downloadedRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy allows the fields to be cleared after this.target is reset.
        DownloadFragment target = this.target;
        // Throws on a repeated unbind, before the listener view field that is already null is
        // used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myDownloading = null;
        target.myDownloadingView = null;
        target.downloadingNum = null;
        target.downloadedRecyclerView = null;

        myDownloadingClickView.setOnClickListener(null);
        myDownloadingClickView = null;
    }
}
