/*
 * Binds PreSettlementAccountActivity's layout with ButterKnife. Four TextViews are both stored in
 * the activity's fields and made clickable; three more views are only clickable, and all seven
 * forward clicks to onViewClicked. Each clickable view is kept here so that unbind can detach its
 * listener. unbind also nulls the activity's four fields, after which the binding cannot be used
 * again.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class PreSettlementAccountActivity_ViewBinding implements Unbinder {
  private PreSettlementAccountActivity target;

  private View view2131299100;

  private View view2131299103;

  private View view2131299099;

  private View view2131299102;

  private View view2131299098;

  private View view2131299617;

  private View view2131299616;

  @UiThread
  public PreSettlementAccountActivity_ViewBinding(PreSettlementAccountActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreSettlementAccountActivity_ViewBinding(final PreSettlementAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // every use of it.
    view = Utils.findRequiredView(source, R.id.settlement_binding_wechat, "field 'settlementBindingWechat' and method 'onViewClicked'");
    // castView reuses the view already found instead of searching again, and fails if the widget
    // under this id is not a TextView.
    target.settlementBindingWechat = Utils.castView(view, R.id.settlement_binding_wechat, "field 'settlementBindingWechat'", TextView.class);
    view2131299100 = view;
    // The same view object serves as the activity's field and as this click source, so the
    // activity can show or hide it while its clicks still arrive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_change_binding_wechat, "field 'settlementChangeBindingWechat' and method 'onViewClicked'");
    target.settlementChangeBindingWechat = Utils.castView(view, R.id.settlement_change_binding_wechat, "field 'settlementChangeBindingWechat'", TextView.class);
    view2131299103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_binding_alipay, "field 'settlementBindingAlipay' and method 'onViewClicked'");
    target.settlementBindingAlipay = Utils.castView(view, R.id.settlement_binding_alipay, "field 'settlementBindingAlipay'", TextView.class);
    view2131299099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_change_binding_alipay, "field 'settlementChangeBindingAlipay' and method 'onViewClicked'");
    target.settlementChangeBindingAlipay = Utils.castView(view, R.id.settlement_change_binding_alipay, "field 'settlementChangeBindingAlipay'", TextView.class);
    view2131299102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click-only: the activity has no field for back or the two use
    // buttons.
    view = Utils.findRequiredView(source, R.id.settlement_account_back, "method 'onViewClicked'");
    view2131299098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_wechat_btn, "method 'onViewClicked'");
    view2131299617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_alipay_btn, "method 'onViewClicked'");
    view2131299616 = view;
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
    PreSettlementAccountActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four field views are nulled on the activity first, then all seven listeners are removed
    // and their references dropped.
    target.settlementBindingWechat = null;
    target.settlementChangeBindingWechat = null;
    target.settlementBindingAlipay = null;
    target.settlementChangeBindingAlipay = null;

    // Removing the listener breaks the link from the view back to the activity, which the
    // anonymous listener holds.
    view2131299100.setOnClickListener(null);
    view2131299100 = null;
    view2131299103.setOnClickListener(null);
    view2131299103 = null;
    view2131299099.setOnClickListener(null);
    view2131299099 = null;
    view2131299102.setOnClickListener(null);
    view2131299102 = null;
    view2131299098.setOnClickListener(null);
    view2131299098 = null;
    view2131299617.setOnClickListener(null);
    view2131299617 = null;
    view2131299616.setOnClickListener(null);
    view2131299616 = null;
  }
}
