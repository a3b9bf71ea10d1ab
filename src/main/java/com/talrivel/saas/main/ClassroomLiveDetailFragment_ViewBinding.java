/*
 * Connects a ClassroomLiveDetailFragment to the views of its layout. The constructor looks up each
 * required view in source by id, casts it to the field's type and stores it on the fragment. It
 * also routes clicks on seven views to the fragment's onViewClicked through debouncing listeners.
 * unbind reverses all of this: it nulls the fragment's view fields, removes the seven click
 * listeners and drops the stored views. unbind can run only once, since a second call throws. The
 * constructor is marked @UiThread and must run before the fragment reads any of these fields.
 */
package com.talrivel.saas.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

/**
 * 课程详情简介页面-直播课
 */
public class ClassroomLiveDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private ClassroomLiveDetailFragment target;

  /**
   * Keeps the take_coupon view so unbind can remove its click listener. The next six fields do the
   * same for ll_apply, ll_consult, rb_feedback, rb_share, rb_consult and class_play, in that
   * order.
   */
  private View view2131299314;

  private View view2131298122;

  private View view2131298132;

  private View view2131298789;

  private View view2131298796;

  private View view2131298786;

  private View view2131296659;

  @UiThread
  public ClassroomLiveDetailFragment_ViewBinding(final ClassroomLiveDetailFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable view before it is stored in its own field and
    // given a listener.
    View view;
    // findRequiredViewAsType finds the id in source and casts it to the given class. The quoted
    // text names the field in the exception raised when the id is absent or the view has another
    // type, so a layout missing any of these ids fails here rather than on first use.
    target.liveDetailActivityListView = Utils.findRequiredViewAsType(source, R.id.live_detail_activity_list_view, "field 'liveDetailActivityListView'", RecyclerView.class);
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.classroom_teacher_list_view, "field 'teacherListView'", RecyclerView.class);
    // The view with id ll_top must be a RadioGroup in this layout, or the cast fails.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'llBelow'", LinearLayout.class);
    target.teacherListLayout = Utils.findRequiredViewAsType(source, R.id.teacher_list_layout, "field 'teacherListLayout'", LinearLayout.class);
    target.tvApplyPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_price, "field 'tvApplyPrice'", TextView.class);
    target.tvRMBIcon = Utils.findRequiredViewAsType(source, R.id.tv_RMB_icon, "field 'tvRMBIcon'", TextView.class);
    target.tvApplyNow = Utils.findRequiredViewAsType(source, R.id.tv_apply_now, "field 'tvApplyNow'", TextView.class);
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.liveDetailValidDay = Utils.findRequiredViewAsType(source, R.id.live_detail_validDay, "field 'liveDetailValidDay'", TextView.class);
    target.liveDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.live_detail_update_to, "field 'liveDetailUpdateTo'", TextView.class);
    target.liveDetailService = Utils.findRequiredViewAsType(source, R.id.live_detail_service, "field 'liveDetailService'", TextView.class);
    target.livePosition = Utils.findRequiredViewAsType(source, R.id.live_position, "field 'livePosition'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.liveClassNum = Utils.findRequiredViewAsType(source, R.id.live_class_num, "field 'liveClassNum'", TextView.class);
    target.liveStopDay = Utils.findRequiredViewAsType(source, R.id.live_stop_day, "field 'liveStopDay'", TextView.class);
    target.priceNow = Utils.findRequiredViewAsType(source, R.id.price_now, "field 'priceNow'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    target.priceFree = Utils.findRequiredViewAsType(source, R.id.price_free, "field 'priceFree'", TextView.class);
    target.liveDetailContent = Utils.findRequiredViewAsType(source, R.id.live_detail_content, "field 'liveDetailContent'", TextView.class);
    target.pledgeLayout = Utils.findRequiredViewAsType(source, R.id.pledgeLayout, "field 'pledgeLayout'", LinearLayout.class);
    // take_coupon is both a field and a click target, so it is found once as a plain View and then
    // cast separately. The message names both uses.
    view = Utils.findRequiredView(source, R.id.take_coupon, "field 'takeCoupon' and method 'onViewClicked'");
    target.takeCoupon = Utils.castView(view, R.id.take_coupon, "field 'takeCoupon'", LinearLayout.class);
    view2131299314 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners forward to the same onViewClicked, which tells the views apart by
        // the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activityLayout, "field 'activityLayout'", LinearLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", LinearLayout.class);
    // activityLine is bound as a plain View, so no cast is done.
    target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
    // ll_apply has a click handler but no field on the fragment, so the view is held only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onViewClicked'");
    view2131298122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onViewClicked'");
    view2131298132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // class_play is the last of the click-only views; like ll_apply, it is reachable afterwards
    // only through its stored view field.
    view = Utils.findRequiredView(source, R.id.class_play, "method 'onViewClicked'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassroomLiveDetailFragment target = this.target;
    // Calling unbind twice fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any of these fragment fields reads as null, so fragment code that runs after
    // unbind must not touch them.
    target.liveDetailActivityListView = null;
    target.teacherListView = null;
    target.llTop = null;
    target.llBelow = null;
    target.teacherListLayout = null;
    target.tvApplyPrice = null;
    target.tvRMBIcon = null;
    target.tvApplyNow = null;
    target.liveDetailName = null;
    target.liveDetailValidDay = null;
    target.liveDetailUpdateTo = null;
    target.liveDetailService = null;
    target.livePosition = null;
    target.liveTime = null;
    target.liveClassNum = null;
    target.liveStopDay = null;
    target.priceNow = null;
    target.priceOld = null;
    target.priceFree = null;
    target.liveDetailContent = null;
    target.pledgeLayout = null;
    target.takeCoupon = null;
    target.activityLayout = null;
    target.couponLayout = null;
    target.activityLine = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the fragment. Without it, the views would keep the fragment reachable.
    view2131299314.setOnClickListener(null);
    view2131299314 = null;
    view2131298122.setOnClickListener(null);
    view2131298122 = null;
    view2131298132.setOnClickListener(null);
    view2131298132 = null;
    view2131298789.setOnClickListener(null);
    view2131298789 = null;
    view2131298796.setOnClickListener(null);
    view2131298796 = null;
    view2131298786.setOnClickListener(null);
    view2131298786 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
  }
}
