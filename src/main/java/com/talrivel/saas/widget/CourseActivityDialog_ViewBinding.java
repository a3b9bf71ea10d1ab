/*
 * Butter Knife view binding for CourseActivityDialog. The constructor looks up the RecyclerView
 * with id courseActivityDialogListView in the given root and assigns it to the target's field, and
 * unbind clears that field and the target reference.
 */
package com.talrivel.saas.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class CourseActivityDialog_ViewBinding implements Unbinder {
  private CourseActivityDialog target;

  @UiThread
  public CourseActivityDialog_ViewBinding(CourseActivityDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so the layout must
    // contain this RecyclerView.
    target.courseActivityDialogListView = Utils.findRequiredViewAsType(source, R.id.courseActivityDialogListView, "field 'courseActivityDialogListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivityDialog target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseActivityDialogListView = null;
  }
}
