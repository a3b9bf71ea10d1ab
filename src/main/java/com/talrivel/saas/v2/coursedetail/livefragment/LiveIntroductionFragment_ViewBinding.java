/*
 * Binds the introduction fragment's list view from its layout when constructed and clears the
 * field on unbind; the lookup fails if the id is missing.
 */
package com.talrivel.saas.v2.coursedetail.livefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class LiveIntroductionFragment_ViewBinding implements Unbinder {
  private LiveIntroductionFragment target;

  @UiThread
  public LiveIntroductionFragment_ViewBinding(LiveIntroductionFragment target, View source) {
    this.target = target;

    target.courseDetailListView = Utils.findRequiredViewAsType(source, R.id.live_introduction_list, "field 'courseDetailListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveIntroductionFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseDetailListView = null;
  }
}
