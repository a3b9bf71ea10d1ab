/*
 * Fills CourseInfoDialog's webRoot field from the source view on construction and clears it on
 * unbind. A second unbind throws IllegalStateException, because the first one drops the target
 * reference.
 */
package com.talrivel.saas.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class CourseInfoDialog_ViewBinding implements Unbinder {
  private CourseInfoDialog target;

  @UiThread
  public CourseInfoDialog_ViewBinding(CourseInfoDialog target, View source) {
    this.target = target;

    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webRoot = null;
  }
}
