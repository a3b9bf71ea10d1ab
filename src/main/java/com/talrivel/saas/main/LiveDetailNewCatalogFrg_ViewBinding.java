/*
 * Binds LiveDetailNewCatalogFrg to its layout. It stores the catalog RecyclerView and two radio
 * buttons in the fragment's fields, and sends clicks on those buttons and on rb_share to the
 * fragment's onViewClicked. The three clicked views are kept so unbind can detach their listeners;
 * unbind clears the fields and throws on a second call.
 */
package com.talrivel.saas.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class LiveDetailNewCatalogFrg_ViewBinding implements Unbinder {
  private LiveDetailNewCatalogFrg target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  /**
   * The source root is searched, so the layout must be inflated first; a missing id or a wrong
   * type throws at once with the field name.
   */
  @UiThread
  public LiveDetailNewCatalogFrg_ViewBinding(final LiveDetailNewCatalogFrg target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_live_catalog, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rb_feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.rb_feedback, "field 'feedback'", RadioButton.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "field 'consult' and method 'onViewClicked'");
    target.consult = Utils.castView(view, R.id.rb_consult, "field 'consult'", RadioButton.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rb_share is looked up only as a click target, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    viewSource2 = view;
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
    // Nulling target before clearing makes a repeated unbind throw at the check.
    LiveDetailNewCatalogFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.feedback = null;
    target.consult = null;

    // Detaching the listeners drops the anonymous listeners' hold on the fragment.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
