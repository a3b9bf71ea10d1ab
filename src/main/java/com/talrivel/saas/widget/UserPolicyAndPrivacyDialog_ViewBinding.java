/*
 * Connects UserPolicyAndPrivacyDialog to its layout. The constructor finds the four TextViews by
 * id in source, assigns them to the dialog's fields and routes clicks on the disagree and agree
 * views to onViewClicked through DebouncingOnClickListener. unbind clears those fields and
 * detaches both listeners.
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

public class UserPolicyAndPrivacyDialog_ViewBinding implements Unbinder {
  private UserPolicyAndPrivacyDialog target;

  private View userDisagreeView;

  private View userAgreeView;

  @UiThread
  public UserPolicyAndPrivacyDialog_ViewBinding(UserPolicyAndPrivacyDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent, and the text argument names the field or
    // method in that error.
    target.userPolicyInfo = Utils.findRequiredViewAsType(source, R.id.user_policy_info, "field 'userPolicyInfo'", TextView.class);
    target.userRead = Utils.findRequiredViewAsType(source, R.id.user_read, "field 'userRead'", TextView.class);
    // The disagree and agree views are both kept as fields on the dialog and as locals here,
    // because the dialog reads their labels and unbind must remove their listeners.
    view = Utils.findRequiredView(source, R.id.user_disagree, "field 'userDisagree' and method 'onViewClicked'");
    target.userDisagree = Utils.castView(view, R.id.user_disagree, "field 'userDisagree'", TextView.class);
    userDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agree, "field 'userAgree' and method 'onViewClicked'");
    target.userAgree = Utils.castView(view, R.id.user_agree, "field 'userAgree'", TextView.class);
    userAgreeView = view;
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
    UserPolicyAndPrivacyDialog target = this.target;
    // unbind works only once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPolicyInfo = null;
    target.userRead = null;
    target.userDisagree = null;
    target.userAgree = null;

    // Detaching the listeners before releasing the views stops late clicks from reaching a dialog
    // whose fields are already null.
    userDisagreeView.setOnClickListener(null);
    userDisagreeView = null;
    userAgreeView.setOnClickListener(null);
    userAgreeView = null;
  }
}
