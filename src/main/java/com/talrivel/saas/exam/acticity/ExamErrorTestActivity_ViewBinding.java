/*
 * Attaches click listeners for ExamErrorTestActivity without filling any activity fields. The
 * back, sort, random and high-frequency views each forward taps to onViewClicked, which switches
 * on the view id. The binding keeps a reference to each of the four views so unbind can detach the
 * listeners. unbind throws if called twice.
 */
package com.talrivel.saas.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class ExamErrorTestActivity_ViewBinding implements Unbinder {
  private ExamErrorTestActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for these views.
   */
  private View view2131297041;

  private View view2131296999;

  private View view2131296998;

  private View view2131296997;

  @UiThread
  public ExamErrorTestActivity_ViewBinding(ExamErrorTestActivity target) {
    // The decor view is the search root, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamErrorTestActivity_ViewBinding(final ExamErrorTestActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id; the string names onViewClicked as
    // the member needing it.
    view = Utils.findRequiredView(source, R.id.exam_error_test_back, "method 'onViewClicked'");
    view2131297041 = view;
    // The debouncing listener ignores a tap while an earlier one is still pending, so a double tap
    // on a mode button requests one exam.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A tap here reaches the error_sort case, which passes mode "1" to the presenter for a
    // signed-in user.
    view = Utils.findRequiredView(source, R.id.error_sort, "method 'onViewClicked'");
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_random, "method 'onViewClicked'");
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_high_frequency, "method 'onViewClicked'");
    view2131296997 = view;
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
    // Checks the field directly with no local copy, because no activity fields remain to clear
    // after target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
  }
}
