/*
 * Connects StudyCenterFragment's view fields and click handling to an inflated layout root. The
 * constructor looks up each id, checks it against the field's type, and stores the result in the
 * fragment. Ten views also get click listeners that forward to onViewClicked, and each of those
 * views is kept in a field here so that unbind can remove its listener. unbind sets all fragment
 * fields to null and detaches the listeners, and it may run only once.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;

public class StudyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks that the bindings are already cleared.
   */
  private StudyCenterFragment target;

  /**
   * Each of the ten view fields below is kept only so unbind can remove its click listener.
   */
  private View view2131299232;

  private View view2131299217;

  private View view2131299227;

  private View view2131299230;

  private View view2131299233;

  private View view2131299221;

  private View view2131299236;

  private View view2131299224;

  private View view2131299235;

  private View view2131299218;

  @UiThread
  public StudyCenterFragment_ViewBinding(final StudyCenterFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, and sometimes also a field, before it is stored
    // in its own field.
    View view;
    target.detailListView = Utils.findRequiredViewAsType(source, R.id.study_center_detail_list_view, "field 'detailListView'", RecyclerView.class);
    target.courseListView = Utils.findRequiredViewAsType(source, R.id.study_center_course_list_view, "field 'courseListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.study_center_course_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.study_center_avatar, "field 'avatar'", SimpleDraweeView.class);
    // The service view is both a field and a click target, so it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.study_center_service, "field 'service' and method 'onViewClicked'");
    target.service = Utils.castView(view, R.id.study_center_service, "field 'service'", ImageView.class);
    view2131299232 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open a screen or
    // dialog twice; every tap is passed on to the single switch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.study_center_live_tag, "field 'liveTag'", ImageView.class);
    target.liveListContent = Utils.findRequiredViewAsType(source, R.id.live_list_content, "field 'liveListContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.study_center_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.study_center_back, "field 'back'", ImageView.class);
    view2131299217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rankImage = Utils.findRequiredViewAsType(source, R.id.study_center_rank_image, "field 'rankImage'", ImageView.class);
    target.sortImage = Utils.findRequiredViewAsType(source, R.id.study_center_sort_image, "field 'sortImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.study_center_open_rank, "field 'openRank' and method 'onViewClicked'");
    target.openRank = Utils.castView(view, R.id.study_center_open_rank, "field 'openRank'", TextView.class);
    view2131299227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.study_center_rank, "field 'rankTv'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.study_center_user_name, "field 'userName'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.study_center_hour, "field 'hour'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.study_center_min, "field 'min'", TextView.class);
    target.sec = Utils.findRequiredViewAsType(source, R.id.study_center_sec, "field 'sec'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.study_center_appbar, "field 'appbar'", AppBarLayout.class);
    // Search, sort, data rule, trend, live, task and course have no fragment field; only their
    // listener is set, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.study_center_search, "method 'onViewClicked'");
    view2131299230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_sort, "method 'onViewClicked'");
    view2131299233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_data_rule, "method 'onViewClicked'");
    view2131299221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_trend, "method 'onViewClicked'");
    view2131299236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_live, "method 'onViewClicked'");
    view2131299224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_task, "method 'onViewClicked'");
    view2131299235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_course, "method 'onViewClicked'");
    view2131299218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    StudyCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later call fails the check above even though the cleanup
    // below uses the local copy.
    this.target = null;

    // Setting the fields to null stops the fragment from holding views from a layout it no longer
    // shows.
    target.detailListView = null;
    target.courseListView = null;
    target.refreshLayout = null;
    target.avatar = null;
    target.service = null;
    target.liveTag = null;
    target.liveListContent = null;
    target.back = null;
    target.rankImage = null;
    target.sortImage = null;
    target.openRank = null;
    target.rankTv = null;
    target.userName = null;
    target.hour = null;
    target.min = null;
    target.sec = null;
    target.appbar = null;

    // Removing each listener drops the views' references to these listeners, which capture the
    // fragment.
    view2131299232.setOnClickListener(null);
    view2131299232 = null;
    view2131299217.setOnClickListener(null);
    view2131299217 = null;
    view2131299227.setOnClickListener(null);
    view2131299227 = null;
    view2131299230.setOnClickListener(null);
    view2131299230 = null;
    view2131299233.setOnClickListener(null);
    view2131299233 = null;
    view2131299221.setOnClickListener(null);
    view2131299221 = null;
    view2131299236.setOnClickListener(null);
    view2131299236 = null;
    view2131299224.setOnClickListener(null);
    view2131299224 = null;
    view2131299235.setOnClickListener(null);
    view2131299235 = null;
    view2131299218.setOnClickListener(null);
    view2131299218 = null;
  }
}
