/*
 * Connects UpdateDialog to its layout. The constructor looks up each view by id in source, stores
 * it in the dialog's fields and routes clicks on the cancel and confirm views to onViewClicked
 * through DebouncingOnClickListener. unbind reverses this by clearing the fields and detaching
 * both listeners.
 */
package com.talrivel.saas.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View updateCancelView;

  private View updateConfirmView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent, and the text argument names the field or
    // method in that error.
    target.updateInfo = Utils.findRequiredViewAsType(source, R.id.update_info, "field 'updateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_cancel, "field 'updateCancel' and method 'onViewClicked'");
    target.updateCancel = Utils.castView(view, R.id.update_cancel, "field 'updateCancel'", TextView.class);
    updateCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateTip = Utils.findRequiredViewAsType(source, R.id.update_tip, "field 'updateTip'", TextView.class);
    // The confirm view has no field on the dialog; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.update_confirm, "method 'onViewClicked'");
    updateConfirmView = view;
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
    UpdateDialog target = this.target;
    // unbind can succeed only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateInfo = null;
    target.updateCancel = null;
    target.updateTip = null;

    // Listeners are removed before the view references are dropped, so clicks can no longer reach
    // the released dialog.
    updateCancelView.setOnClickListener(null);
    updateCancelView = null;
    updateConfirmView.setOnClickListener(null);
    updateConfirmView = null;
  }
}
