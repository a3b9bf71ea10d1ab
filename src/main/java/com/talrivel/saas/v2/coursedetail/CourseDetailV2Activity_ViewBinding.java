/*
 * Binds the views of the course detail activity's layout to its fields and sends clicks on nine
 * views to the activity's single onViewClicked handler; unbind undoes both. The constructor looks
 * up each required id under the source view and casts it to the field's type. Each clickable view
 * is also kept in a private field so that unbind can later remove its listener. unbind may run
 * once per binding, because it clears target and throws if target is already null.
 */
package com.talrivel.saas.v2.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;
import com.talrivel.saas.widget.CourseTabLayout;
import com.talrivel.saas.widget.SampleControlVideo;
import com.talrivel.saas.widget.SlideViewPager;

// Written by hand in the style of ButterKnife 8.8.1's generated bindings.
public class CourseDetailV2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private CourseDetailV2Activity target;

  /**
   * Clickable views are kept only so unbind can clear their listeners; courseDetailBack,
   * courseDetailShare and courseInvite have no matching activity field, so these references are
   * the only handle on them.
   */
  private View view_courseDetailBack;
  private View view_courseDetailShare;
  private View view_courseComment;
  private View view_courseAdvisory;
  private View view_coursePay;
  private View view_courseQa;
  private View view_courseDownload;
  private View view_courseInvite;
  private View view_courseInviteBuy;

  @UiThread
  public CourseDetailV2Activity_ViewBinding(CourseDetailV2Activity target) {
    // Searches from the window's decor view, so every id must already be in the activity's content
    // hierarchy; calling this before the layout is set makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailV2Activity_ViewBinding(final CourseDetailV2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.coursePlayer, "field 'videoView'", SampleControlVideo.class);
    target.courseDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.courseDetailTabLayout, "field 'courseDetailTabLayout'", CourseTabLayout.class);
    target.courseDetailViewPager = Utils.findRequiredViewAsType(source, R.id.courseDetailViewPager, "field 'courseDetailViewPager'", SlideViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.courseDetailAppBar, "field 'appBarLayout'", AppBarLayout.class);
    target.courseAdvisoryBuy = Utils.findRequiredViewAsType(source, R.id.courseAdvisoryBuy, "field 'courseAdvisoryBuy'", TextView.class);
    // The local view is reused for each clickable id: it is looked up, saved in its field and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.courseDetailBack, "method 'onViewClicked'");
    view_courseDetailBack = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once; the clicked view is passed on so
    // the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseDetailShare, "method 'onViewClicked'");
    view_courseDetailShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For a view that is both a field and a click target, the lookup happens once and castView
    // checks the type, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.courseComment, "field 'courseComment' and method 'onViewClicked'");
    target.courseComment = Utils.castView(view, R.id.courseComment, "field 'courseComment'", TextView.class);
    view_courseComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseAdvisory, "field 'courseAdvisory' and method 'onViewClicked'");
    target.courseAdvisory = Utils.castView(view, R.id.courseAdvisory, "field 'courseAdvisory'", TextView.class);
    view_courseAdvisory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursePay, "field 'coursePay' and method 'onViewClicked'");
    target.coursePay = Utils.castView(view, R.id.coursePay, "field 'coursePay'", TextView.class);
    view_coursePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseQa, "field 'courseQa' and method 'onViewClicked'");
    target.courseQa = Utils.castView(view, R.id.courseQa, "field 'courseQa'", TextView.class);
    view_courseQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseDownload, "field 'courseDownload' and method 'onViewClicked'");
    target.courseDownload = Utils.castView(view, R.id.courseDownload, "field 'courseDownload'", TextView.class);
    view_courseDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInvite, "method 'onViewClicked'");
    view_courseInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseInviteBuy, "field 'courseInviteBuy' and method 'onViewClicked'");
    target.courseInviteBuy = Utils.castView(view, R.id.courseInviteBuy, "field 'courseInviteBuy'", TextView.class);
    view_courseInviteBuy = view;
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
    // Reads and clears target before anything else, so a second unbind throws
    // IllegalStateException instead of clearing fields twice.
    CourseDetailV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.videoView = null;
    target.courseDetailTabLayout = null;
    target.courseDetailViewPager = null;
    target.coursePay = null;
    target.appBarLayout = null;
    target.courseComment = null;
    target.courseAdvisory = null;
    target.courseQa = null;
    target.courseDownload = null;
    target.courseInviteBuy = null;
    target.courseAdvisoryBuy = null;

    // Each stored view has its listener removed, because each anonymous listener holds target and
    // would otherwise keep the activity reachable from the view.
    view_courseDetailBack.setOnClickListener(null);
    view_courseDetailBack = null;
    view_courseDetailShare.setOnClickListener(null);
    view_courseDetailShare = null;
    view_courseComment.setOnClickListener(null);
    view_courseComment = null;
    view_courseAdvisory.setOnClickListener(null);
    view_courseAdvisory = null;
    view_coursePay.setOnClickListener(null);
    view_coursePay = null;
    view_courseQa.setOnClickListener(null);
    view_courseQa = null;
    view_courseDownload.setOnClickListener(null);
    view_courseDownload = null;
    view_courseInvite.setOnClickListener(null);
    view_courseInvite = null;
    view_courseInviteBuy.setOnClickListener(null);
    view_courseInviteBuy = null;
  }
}
