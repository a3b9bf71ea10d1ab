/*
 * Connects ClassroomLiveCatalogFragment to its inflated layout. The constructor looks up the
 * recycler view and three buttons under source, stores the recycler in the fragment, and sends
 * each button's clicks to onViewClicked through a debouncing listener. unbind undoes this by
 * clearing the fragment field and detaching every listener.
 */
package com.talrivel.saas.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class ClassroomLiveCatalogFragment_ViewBinding implements Unbinder {
  private ClassroomLiveCatalogFragment target;

  /**
   * The three view fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131298789;

  private View view2131298796;

  private View view2131298786;

  @UiThread
  public ClassroomLiveCatalogFragment_ViewBinding(final ClassroomLiveCatalogFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws, and the quoted text names the member for the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298789 = view;
    // A debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298786 = view;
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
    ClassroomLiveCatalogFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field stops the fragment keeping the old view after its layout is gone.
    target.recyclerView = null;

    view2131298789.setOnClickListener(null);
    view2131298789 = null;
    view2131298796.setOnClickListener(null);
    view2131298796 = null;
    view2131298786.setOnClickListener(null);
    view2131298786 = null;
  }
}
