/*
 * Connects PrePromotionCenterActivity's layout to the activity with ButterKnife. It writes the
 * count label into regesitCount and routes clicks on the back and register views to onViewClicked.
 * It keeps those two views so that unbind can detach their listeners.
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

public class PrePromotionCenterActivity_ViewBinding implements Unbinder {
  private PrePromotionCenterActivity target;

  private View view2131298429;

  private View view2131298855;

  @UiThread
  public PrePromotionCenterActivity_ViewBinding(PrePromotionCenterActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrePromotionCenterActivity_ViewBinding(final PrePromotionCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view under it that is not a TextView, throws here with the regesitCount
    // field named in the message.
    target.regesitCount = Utils.findRequiredViewAsType(source, R.id.regesit_count, "field 'regesitCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_coupon_back, "method 'onViewClicked'");
    view2131298429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regesit_imeadtly, "method 'onViewClicked'");
    view2131298855 = view;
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
    PrePromotionCenterActivity target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regesitCount = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener.
    view2131298429.setOnClickListener(null);
    view2131298429 = null;
    view2131298855.setOnClickListener(null);
    view2131298855 = null;
  }
}
