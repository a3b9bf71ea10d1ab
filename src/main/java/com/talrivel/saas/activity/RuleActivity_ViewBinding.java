/*
 * Binds RuleActivity's toolbar back button, title and explanation TextView under a root view. Taps
 * on the back button go through a debounced listener to onViewClicked. unbind clears the three
 * fields and detaches that listener, and may run only once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class RuleActivity_ViewBinding implements Unbinder {
  private RuleActivity target;

  /**
   * Only the back button gets a listener, so it is the only view kept for detaching.
   */
  private View toolbarPublicBackView;

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target) {
    // The window's decor view is the default root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleActivity_ViewBinding(final RuleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and method for the error.
    view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'toolbarPublicBack' and method 'onViewClicked'");
    target.toolbarPublicBack = Utils.castView(view, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    toolbarPublicBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no view, so the tapped view is ignored.
        target.onViewClicked();
      }
    });
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    target.explainTv = Utils.findRequiredViewAsType(source, R.id.explain_tv, "field 'explainTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarPublicBack = null;
    target.toolbarPublicTitle = null;
    target.explainTv = null;

    // Detaching the listener drops its reference to the activity.
    toolbarPublicBackView.setOnClickListener(null);
    toolbarPublicBackView = null;
  }
}
