/*
 * Hooks the scan and search buttons of ScannerSelectionPlatformActivity to its onViewClicked
 * through debounced listeners. No fields are assigned because the activity keeps no references to
 * these views. unbind removes both listeners and can run only once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class ScannerSelectionPlatformActivity_ViewBinding implements Unbinder {
  private ScannerSelectionPlatformActivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View enterByScannerView;
  private View enterBySearchView;

  @UiThread
  public ScannerSelectionPlatformActivity_ViewBinding(ScannerSelectionPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerSelectionPlatformActivity_ViewBinding(final ScannerSelectionPlatformActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the method for the error message.
    view = Utils.findRequiredView(source, R.id.enter_by_scanner, "method 'onViewClicked'");
    enterByScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_by_search, "method 'onViewClicked'");
    enterBySearchView = view;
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
    // Clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    enterByScannerView.setOnClickListener(null);
    enterByScannerView = null;
    enterBySearchView.setOnClickListener(null);
    enterBySearchView = null;
  }
}
