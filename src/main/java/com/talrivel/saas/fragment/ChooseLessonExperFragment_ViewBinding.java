/*
 * Finds the fragment's RecyclerView and refresh layout by id inside the given root view and stores
 * them in the target's fields, and unbind clears those fields again. Each lookup throws if the
 * view is missing or has another type.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;

public class ChooseLessonExperFragment_ViewBinding implements Unbinder {
  private ChooseLessonExperFragment target;

  @UiThread
  public ChooseLessonExperFragment_ViewBinding(ChooseLessonExperFragment target, View source) {
    this.target = target;

    target.chexperRec = Utils.findRequiredViewAsType(source, R.id.chexper_rec, "field 'chexperRec'", RecyclerView.class);
    target.chooselessonExperRefresh = Utils.findRequiredViewAsType(source, R.id.chooselesson_exper_refresh, "field 'chooselessonExperRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLessonExperFragment target = this.target;
    // Nulling target on the first call makes any second unbind throw here, so unbind can succeed
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chexperRec = null;
    target.chooselessonExperRefresh = null;
  }
}
