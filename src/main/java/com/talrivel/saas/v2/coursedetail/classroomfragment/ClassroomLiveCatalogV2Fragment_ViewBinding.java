/*
 * Connects ClassroomLiveCatalogV2Fragment to its inflated layout. The constructor assigns the
 * recycler view field and routes clicks from the feedback, share and consult buttons to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the field,
 * listeners and held views, and can run only once per binding.
 */
package com.talrivel.saas.v2.coursedetail.classroomfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class ClassroomLiveCatalogV2Fragment_ViewBinding implements Unbinder {
  private ClassroomLiveCatalogV2Fragment target;

  /**
   * Button views are kept so unbind can detach their listeners.
   */
  private View rbFeedbackView;

  private View rbShareView;

  private View rbConsultView;

  @UiThread
  public ClassroomLiveCatalogV2Fragment_ViewBinding(ClassroomLiveCatalogV2Fragment target,
      View source) {
    this.target = target;

    // findRequiredView-style lookups throw when the id is absent, so the layout must contain every
    // bound id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    rbFeedbackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    rbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    rbConsultView = view;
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
    ClassroomLiveCatalogV2Fragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // it after unbinding.
    rbFeedbackView.setOnClickListener(null);
    rbFeedbackView = null;
    rbShareView.setOnClickListener(null);
    rbShareView = null;
    rbConsultView.setOnClickListener(null);
    rbConsultView = null;
  }
}
