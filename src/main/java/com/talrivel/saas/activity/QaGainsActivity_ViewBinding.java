/*
 * Binds QaGainsActivity's layout views into its fields and sends four views' clicks to its single
 * onViewClicked handler, then undoes both in unbind. The one-argument constructor looks views up
 * under the window's decor view, so it only works once the activity's content view is in place.
 * The two-argument form accepts any root view. Each view that gets a listener is also kept in a
 * private field here so that unbind can detach it later.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;

public class QaGainsActivity_ViewBinding implements Unbinder {
  private QaGainsActivity target;

  /**
   * Holds the back icon so unbind can remove its listener.
   */
  private View view1192;

  private View view891;

  /**
   * my_account and gains_info have no activity field, so this field and the next are the only
   * references through which their listeners can be cleared.
   */
  private View view1823;

  private View view1824;

  @UiThread
  public QaGainsActivity_ViewBinding(QaGainsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QaGainsActivity_ViewBinding(final QaGainsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.gains_title_back, "field 'gainsTitleBack' and method 'onViewClicked'");
    target.gainsTitleBack = Utils.castView(view, R.id.gains_title_back, "field 'gainsTitleBack'", ImageView.class);
    view1192 = view;
    // Debounced, so a fast double tap reaches onViewClicked once. The handler must tell the four
    // views apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gainsListRefresh = Utils.findRequiredViewAsType(source, R.id.gains_list_refresh, "field 'gainsListRefresh'", BGARefreshLayout.class);
    target.gainsList = Utils.findRequiredViewAsType(source, R.id.gains_list, "field 'gainsList'", RecyclerView.class);
    target.allGains = Utils.findRequiredViewAsType(source, R.id.all_gains, "field 'allGains'", TextView.class);
    target.readyCash = Utils.findRequiredViewAsType(source, R.id.ready_cash, "field 'readyCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_to_account, "field 'cashToAccount' and method 'onViewClicked'");
    target.cashToAccount = Utils.castView(view, R.id.cash_to_account, "field 'cashToAccount'", TextView.class);
    view891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_account, "method 'onViewClicked'");
    view1823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gains_info, "method 'onViewClicked'");
    view1824 = view;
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
    QaGainsActivity target = this.target;
    // A second unbind call fails here rather than touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gainsTitleBack = null;
    target.gainsListRefresh = null;
    target.gainsList = null;
    target.allGains = null;
    target.readyCash = null;
    target.cashToAccount = null;

    // Each anonymous listener holds the activity, so clearing it stops a surviving view from
    // keeping the activity reachable.
    view1192.setOnClickListener(null);
    view1192 = null;
    view891.setOnClickListener(null);
    view891 = null;
    view1823.setOnClickListener(null);
    view1823 = null;
    view1824.setOnClickListener(null);
    view1824 = null;
  }
}
