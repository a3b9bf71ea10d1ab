/*
 * Wires a SettlementCenterActivity to its layout with ButterKnife. The constructor finds three
 * required views by id, stores them in the activity's fields, and gives the back view a debounced
 * listener that calls onViewClicked. unbind undoes both and works once only, since it clears
 * target first and a second call throws.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;

public class SettlementCenterActivity_ViewBinding implements Unbinder {
  private SettlementCenterActivity target;

  /**
   * Held only so unbind can remove the back view's listener, because the activity gets no field
   * for this view.
   */
  private View view7f090521;

  @UiThread
  public SettlementCenterActivity_ViewBinding(SettlementCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementCenterActivity_ViewBinding(final SettlementCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.totalCycle = Utils.findRequiredViewAsType(source, R.id.total_cycle, "field 'totalCycle'", TextView.class);
    target.settlemnentRecyclerView = Utils.findRequiredViewAsType(source, R.id.settlemnent_recyclerView, "field 'settlemnentRecyclerView'", RecyclerView.class);
    target.settlemnentRefresh = Utils.findRequiredViewAsType(source, R.id.settlemnent_refresh, "field 'settlemnentRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.settlement_cycle_back, "method 'onViewClicked'");
    view7f090521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCycle = null;
    target.settlemnentRecyclerView = null;
    target.settlemnentRefresh = null;

    view7f090521.setOnClickListener(null);
    view7f090521 = null;
  }
}
