/*
 * Binds OrderCouponActivity's mycouponRecycler field and its back-button handler to the layout,
 * and removes both in unbind. The back view is kept in a field so its listener can be cleared. Its
 * handler is the no-argument onViewClicked, so the tapped view is not passed along. A second
 * unbind throws IllegalStateException, because target has already been cleared.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class OrderCouponActivity_ViewBinding implements Unbinder {
  private OrderCouponActivity target;

  /**
   * Back button kept only so unbind can detach its listener.
   */
  private View view2131298527;

  @UiThread
  public OrderCouponActivity_ViewBinding(OrderCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCouponActivity_ViewBinding(final OrderCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mycouponRecycler = Utils.findRequiredViewAsType(source, R.id.mycoupon_recycler, "field 'mycouponRecycler'", RecyclerView.class);
    // This id is needed only for the click handler, so it is found without a cast or a field.
    view = Utils.findRequiredView(source, R.id.order_coupon_back, "method 'onViewClicked'");
    view2131298527 = view;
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
    OrderCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind call fail fast.
    this.target = null;

    target.mycouponRecycler = null;

    // Detaching the listener breaks the button's reference to the activity.
    view2131298527.setOnClickListener(null);
    view2131298527 = null;
  }
}
