/*
 * Wires CourseCommentDialog's views. The constructor looks up the comment list into the dialog's
 * field and puts a debouncing click listener on the close button that calls onViewClicked. unbind
 * clears both and may run only once.
 */
package com.talrivel.saas.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class CourseCommentDialog_ViewBinding implements Unbinder {
  private CourseCommentDialog target;

  /**
   * The close button is kept so that unbind can detach its click listener.
   */
  private View view2131296726;

  @UiThread
  public CourseCommentDialog_ViewBinding(final CourseCommentDialog target, View source) {
    this.target = target;

    View view;
    target.courseCommentDialogListView = Utils.findRequiredViewAsType(source, R.id.courseCommentDialogListView, "field 'courseCommentDialogListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.courseCommentDialogClose, "method 'onViewClicked'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCommentDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCommentDialogListView = null;

    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
