/*
 * Binds three views from SelectionPlatformActivity's layout into the activity's fields, looking
 * them up in the window's decor view when no source view is given. Each lookup is required, so a
 * missing id or a view of the wrong type fails while binding. unbind nulls those fields and drops
 * the stored target, so calling it a second time throws IllegalStateException.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class SelectionPlatformActivity_ViewBinding implements Unbinder {
  private SelectionPlatformActivity target;

  @UiThread
  public SelectionPlatformActivity_ViewBinding(SelectionPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectionPlatformActivity_ViewBinding(final SelectionPlatformActivity target, View source) {
    this.target = target;

    target.mTenantListView = Utils.findRequiredViewAsType(source, R.id.tenant_list_view, "field 'mTenantListView'", RecyclerView.class);
    target.backToScanner = Utils.findRequiredViewAsType(source, R.id.back_to_scanner, "field 'backToScanner'", TextView.class);
    target.platformSearchEdit = Utils.findRequiredViewAsType(source, R.id.platform_search_edit, "field 'platformSearchEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionPlatformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mTenantListView = null;
    target.backToScanner = null;
    target.platformSearchEdit = null;
  }
}
