/*
 * Binds the filter drop menu into ClassroomLiveListActivity and sends clicks on the back view to
 * its no-argument onViewClicked. unbind clears both, and calling it a second time throws.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;
import com.talrivel.saas.widget.LiveListFilterDropMenu;

public class ClassroomLiveListActivity_ViewBinding implements Unbinder {
  private ClassroomLiveListActivity target;

  /**
   * Back view, kept only so unbind can clear its listener, since the activity has no field for it.
   */
  private View view2131298082;

  @UiThread
  public ClassroomLiveListActivity_ViewBinding(ClassroomLiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassroomLiveListActivity_ViewBinding(final ClassroomLiveListActivity target,
      View source) {
    this.target = target;

    View view;
    target.listFilterMenu = Utils.findRequiredViewAsType(source, R.id.list_filter_menu, "field 'listFilterMenu'", LiveListFilterDropMenu.class);
    // The message names only the method, because this view is bound to no field.
    view = Utils.findRequiredView(source, R.id.live_classroom_back, "method 'onViewClicked'");
    view2131298082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassroomLiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFilterMenu = null;

    view2131298082.setOnClickListener(null);
    view2131298082 = null;
  }
}
