/*
 * Binds the live course detail activity's views. The constructor looks up each required view under
 * a root view, stores the typed ones in the activity's fields, and gives ten views a debouncing
 * click listener. Every one of those listeners forwards to the activity's single onViewClicked
 * handler, which must tell the views apart by the view it receives. The ten clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. Binding must
 * run on the UI thread after the activity's layout is in place, and unbind can succeed only once.
 */
package com.talrivel.saas.v2.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;
import com.talrivel.saas.widget.CourseTabLayout;
import com.talrivel.saas.widget.SlideViewPager;

public class LiveDetailNewV2Act_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LiveDetailNewV2Act target;

  /**
   * Holds the R.id.tv_joinBtn view so unbind can remove its listener; the nine View fields below
   * do the same for the other clickable views.
   */
  private View view1030;

  private View view1025;

  private View view1017;

  private View view1031;

  private View view1029;

  private View view1027;

  private View view1028;

  private View view1019;

  private View view1026;

  private View view1024;

  @UiThread
  public LiveDetailNewV2Act_ViewBinding(LiveDetailNewV2Act target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole window;
    // the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailNewV2Act_ViewBinding(final LiveDetailNewV2Act target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    // Each findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class; the quoted string names the field in that error.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.liveDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'liveDetailTablayout'", CourseTabLayout.class);
    target.liveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'liveDetailViewpager'", SlideViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Looked up once and then cast, so the same instance is stored in the activity field, kept
    // here for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_joinBtn, "field 'tvJoinBtn' and method 'onViewClicked'");
    target.tvJoinBtn = Utils.castView(view, R.id.tv_joinBtn, "field 'tvJoinBtn'", TextView.class);
    view1030 = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, which stops a quick double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten views route to this one handler, so a view added here also needs a matching id
        // case in the activity's onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy' and method 'onViewClicked'");
    target.liveAdvisoryBuy = Utils.castView(view, R.id.liveAdvisoryBuy, "field 'liveAdvisoryBuy'", TextView.class);
    view1025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInviteBuy, "field 'courseInviteBuy' and method 'onViewClicked'");
    target.courseInviteBuy = Utils.castView(view, R.id.courseInviteBuy, "field 'courseInviteBuy'", TextView.class);
    view1017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveAdvisory, "field 'liveAdvisory' and method 'onViewClicked'");
    target.liveAdvisory = Utils.castView(view, R.id.liveAdvisory, "field 'liveAdvisory'", TextView.class);
    view1031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveQa, "field 'liveQa' and method 'onViewClicked'");
    target.liveQa = Utils.castView(view, R.id.liveQa, "field 'liveQa'", TextView.class);
    view1029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveComment, "field 'liveComment' and method 'onViewClicked'");
    target.liveComment = Utils.castView(view, R.id.liveComment, "field 'liveComment'", TextView.class);
    view1027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.livePay, "field 'livePay' and method 'onViewClicked'");
    target.livePay = Utils.castView(view, R.id.livePay, "field 'livePay'", TextView.class);
    view1028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
    // The back, share and invite views get a listener but no activity field; they are still kept
    // here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.liveDetailBack, "method 'onViewClicked'");
    view1019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveDetailShare, "method 'onViewClicked'");
    view1026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInvite, "method 'onViewClicked'");
    view1024 = view;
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
    LiveDetailNewV2Act target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer reaches the activity even though the steps below
    // still use the local copy.
    this.target = null;

    // Drops the activity's references to the bound views so they are not kept after unbinding.
    target.titleName = null;
    target.tvLiveTime = null;
    target.liveDetailTablayout = null;
    target.liveDetailViewpager = null;
    target.appBarLayout = null;
    target.tvJoinBtn = null;
    target.liveAdvisoryBuy = null;
    target.courseInviteBuy = null;
    target.liveAdvisory = null;
    target.liveQa = null;
    target.liveComment = null;
    target.livePay = null;
    target.liveDetailImage = null;

    // Each anonymous listener holds the activity, so it is removed from its view before the view
    // reference is dropped.
    view1030.setOnClickListener(null);
    view1030 = null;
    view1025.setOnClickListener(null);
    view1025 = null;
    view1017.setOnClickListener(null);
    view1017 = null;
    view1031.setOnClickListener(null);
    view1031 = null;
    view1029.setOnClickListener(null);
    view1029 = null;
    view1027.setOnClickListener(null);
    view1027 = null;
    view1028.setOnClickListener(null);
    view1028 = null;
    view1019.setOnClickListener(null);
    view1019 = null;
    view1026.setOnClickListener(null);
    view1026 = null;
    view1024.setOnClickListener(null);
    view1024 = null;
  }
}
