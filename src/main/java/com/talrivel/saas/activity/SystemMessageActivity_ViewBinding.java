/*
 * Connects SystemMessageActivity's BindView fields and its onViewClicked handler to the views of
 * its layout, and disconnects them again. The constructor looks up each id under the source view
 * and stores the result in the target's field. For the back, edit and delete views it also
 * installs a debouncing listener that forwards the clicked view. unbind reverses all of this, and
 * it can run only once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  /**
   * The clickable views are kept so unbind can later remove their listeners.
   */
  private View systemMessageBackView;

  private View systemMessageEditView;

  private View systemMessageDeleteView;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.systemMessageBack, "field 'systemMessageBack' and method 'onViewClicked'");
    target.systemMessageBack = Utils.castView(view, R.id.systemMessageBack, "field 'systemMessageBack'", ImageView.class);
    systemMessageBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.systemMessageEdit, "field 'systemMessageEdit' and method 'onViewClicked'");
    target.systemMessageEdit = Utils.castView(view, R.id.systemMessageEdit, "field 'systemMessageEdit'", TextView.class);
    systemMessageEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the refresh layout have no click handler, so they are only found and cast to
    // their types.
    target.systemMessageListView = Utils.findRequiredViewAsType(source, R.id.systemMessageListView, "field 'systemMessageListView'", RecyclerView.class);
    target.systemMessageRefresh = Utils.findRequiredViewAsType(source, R.id.systemMessageRefresh, "field 'systemMessageRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.systemMessageDelete, "field 'systemMessageDelete' and method 'onViewClicked'");
    target.systemMessageDelete = Utils.castView(view, R.id.systemMessageDelete, "field 'systemMessageDelete'", TextView.class);
    systemMessageDeleteView = view;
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
    SystemMessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the activity and its views.
    target.systemMessageBack = null;
    target.systemMessageEdit = null;
    target.systemMessageListView = null;
    target.systemMessageRefresh = null;
    target.systemMessageDelete = null;

    systemMessageBackView.setOnClickListener(null);
    systemMessageBackView = null;
    systemMessageEditView.setOnClickListener(null);
    systemMessageEditView = null;
    systemMessageDeleteView.setOnClickListener(null);
    systemMessageDeleteView = null;
  }
}
