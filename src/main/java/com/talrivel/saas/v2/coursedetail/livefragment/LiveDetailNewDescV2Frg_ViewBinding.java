/*
 * Binds the description fragment's views onto its fields when constructed: the title and teacher
 * list, then the service, activity, coupon, validity, price and membership rows. unbind nulls them
 * all. Only the open-membership view gets a click handler, which forwards to the fragment's
 * onViewClicked. The binding keeps that view so that unbind can still detach the handler after the
 * fields are gone.
 */
package com.talrivel.saas.v2.coursedetail.livefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class LiveDetailNewDescV2Frg_ViewBinding implements Unbinder {
  private LiveDetailNewDescV2Frg target;

  /**
   * Kept apart from target.openMember so that unbind can still reach the view after it has nulled
   * the fragment's fields.
   */
  private View viewOpenMember;

  @UiThread
  public LiveDetailNewDescV2Frg_ViewBinding(final LiveDetailNewDescV2Frg target, View source) {
    this.target = target;

    View view;
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.liveDetailTeacherListView = Utils.findRequiredViewAsType(source, R.id.live_detail_teacher_list_view, "field 'liveDetailTeacherListView'", RecyclerView.class);
    target.liveStudents = Utils.findRequiredViewAsType(source, R.id.liveStudents, "field 'liveStudents'", TextView.class);
    target.liveServiceLayout = Utils.findRequiredViewAsType(source, R.id.liveServiceLayout, "field 'liveServiceLayout'", LinearLayout.class);
    target.liveServiceTv = Utils.findRequiredViewAsType(source, R.id.liveServiceTv, "field 'liveServiceTv'", TextView.class);
    target.liveActivityLayout = Utils.findRequiredViewAsType(source, R.id.liveActivityLayout, "field 'liveActivityLayout'", LinearLayout.class);
    target.liveActivityTv = Utils.findRequiredViewAsType(source, R.id.liveActivityTv, "field 'liveActivityTv'", TextView.class);
    target.liveActivityOpen = Utils.findRequiredViewAsType(source, R.id.liveActivityOpen, "field 'liveActivityOpen'", ImageView.class);
    target.liveCouponLayout = Utils.findRequiredViewAsType(source, R.id.liveCouponLayout, "field 'liveCouponLayout'", LinearLayout.class);
    target.liveCouponTv = Utils.findRequiredViewAsType(source, R.id.liveCouponTv, "field 'liveCouponTv'", TextView.class);
    target.liveCouponOpen = Utils.findRequiredViewAsType(source, R.id.liveCouponOpen, "field 'liveCouponOpen'", ImageView.class);
    target.openLiveDetail = Utils.findRequiredViewAsType(source, R.id.openLiveDetail, "field 'openLiveDetail'", TextView.class);
    // The two divider lines are bound as plain View, with no cast.
    target.activityLine = Utils.findRequiredView(source, R.id.activityLine, "field 'activityLine'");
    target.serviceLine = Utils.findRequiredView(source, R.id.serviceLine, "field 'serviceLine'");
    target.liveValidType1 = Utils.findRequiredViewAsType(source, R.id.liveValidType1, "field 'liveValidType1'", TextView.class);
    target.liveValidType2 = Utils.findRequiredViewAsType(source, R.id.liveValidType2, "field 'liveValidType2'", TextView.class);
    target.liveNewPrice = Utils.findRequiredViewAsType(source, R.id.liveNewPrice, "field 'liveNewPrice'", TextView.class);
    target.liveOldPrice = Utils.findRequiredViewAsType(source, R.id.liveOldPrice, "field 'liveOldPrice'", TextView.class);
    target.joinMemberLayout = Utils.findRequiredViewAsType(source, R.id.joinMemberLayout, "field 'joinMemberLayout'", LinearLayout.class);
    target.memberProduct = Utils.findRequiredViewAsType(source, R.id.memberProduct, "field 'memberProduct'", TextView.class);
    // The same view fills openMember and also receives the click handler; the description string
    // names both uses for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.openMember, "field 'openMember' and method 'onViewClicked'");
    target.openMember = Utils.castView(view, R.id.openMember, "field 'openMember'", TextView.class);
    viewOpenMember = view;
    // The debouncing listener collapses rapid repeated clicks, so a quick double tap normally
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailContentRoot = Utils.findRequiredViewAsType(source, R.id.detailContentRoot, "field 'detailContentRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailNewDescV2Frg target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveDetailName = null;
    target.liveDetailTeacherListView = null;
    target.liveStudents = null;
    target.liveServiceLayout = null;
    target.liveServiceTv = null;
    target.liveActivityLayout = null;
    target.liveActivityTv = null;
    target.liveActivityOpen = null;
    target.liveCouponLayout = null;
    target.liveCouponTv = null;
    target.liveCouponOpen = null;
    target.openLiveDetail = null;
    target.activityLine = null;
    target.serviceLine = null;
    target.liveValidType1 = null;
    target.liveValidType2 = null;
    target.liveNewPrice = null;
    target.liveOldPrice = null;
    target.joinMemberLayout = null;
    target.memberProduct = null;
    target.openMember = null;
    target.detailContentRoot = null;

    // The listener is removed after the fields are nulled; otherwise the view would keep a
    // reference to the fragment through the target the listener captured.
    viewOpenMember.setOnClickListener(null);
    viewOpenMember = null;
  }
}
