/*
 * Binds the catalog fragment's RecyclerView from its layout when constructed and clears the field
 * on unbind; the lookup fails if the layout lacks that id.
 */
package com.talrivel.saas.v2.coursedetail.livefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class LiveDetailNewCatalogV2Frg_ViewBinding implements Unbinder {
  private LiveDetailNewCatalogV2Frg target;

  @UiThread
  public LiveDetailNewCatalogV2Frg_ViewBinding(LiveDetailNewCatalogV2Frg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.live_catalog_v2_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailNewCatalogV2Frg target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
