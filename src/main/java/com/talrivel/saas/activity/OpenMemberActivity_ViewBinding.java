/*
 * Connects OpenMemberActivity's annotated fields and its click handler to views in the layout, and
 * takes those links down again in unbind. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up each required id in source, casts it, and keeps the
 * two clickable views in fields so their listeners can be removed later. Both buttons send taps
 * through a DebouncingOnClickListener to onViewClicked, which then switches on the view id. unbind
 * works only once: a second call finds target already null and throws IllegalStateException.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class OpenMemberActivity_ViewBinding implements Unbinder {
  private OpenMemberActivity target;

  /**
   * Holds the open_now button so unbind can detach its listener.
   */
  private View view2131298509;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view2131298329;

  @UiThread
  public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenMemberActivity_ViewBinding(final OpenMemberActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw, naming the field in the
    // message.
    target.memberListRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_list_recyclerView, "field 'memberListRecyclerView'", RecyclerView.class);
    target.no_record = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'no_record'", RelativeLayout.class);
    // open_now is both a field and a click source, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.open_now, "field 'open_now' and method 'onViewClicked'");
    target.open_now = Utils.castView(view, R.id.open_now, "field 'open_now'", Button.class);
    view2131298509 = view;
    // The debouncing wrapper drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field; it is looked up only to attach the shared handler.
    view = Utils.findRequiredView(source, R.id.member_list_back, "method 'onViewClicked'");
    view2131298329 = view;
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
    OpenMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the check above.
    this.target = null;

    target.memberListRecyclerView = null;
    target.no_record = null;
    target.open_now = null;

    // Removes the listeners so these views stop pointing at the activity.
    view2131298509.setOnClickListener(null);
    view2131298509 = null;
    view2131298329.setOnClickListener(null);
    view2131298329 = null;
  }
}
