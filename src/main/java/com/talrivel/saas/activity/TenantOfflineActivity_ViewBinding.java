/*
 * Fills TenantOfflineActivity's web container field and routes clicks on the reselect view to
 * onViewClicked, which takes no argument; unbind clears both, and it can run only once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class TenantOfflineActivity_ViewBinding implements Unbinder {
  private TenantOfflineActivity target;

  private View reselectView;

  @UiThread
  public TenantOfflineActivity_ViewBinding(TenantOfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenantOfflineActivity_ViewBinding(final TenantOfflineActivity target, View source) {
    this.target = target;

    View view;
    // The container must exist in the layout, because onCreate places the web view inside it.
    target.tenantOfflineWebLayout = Utils.findRequiredViewAsType(source, R.id.tenant_offline_web_layout, "field 'tenantOfflineWebLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reselect, "method 'onViewClicked'");
    reselectView = view;
    // The debounced listener means a quick double tap runs the exit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TenantOfflineActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tenantOfflineWebLayout = null;

    reselectView.setOnClickListener(null);
    reselectView = null;
  }
}
