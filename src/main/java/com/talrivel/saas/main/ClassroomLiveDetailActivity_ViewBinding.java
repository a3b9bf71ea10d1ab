/*
 * Connects ClassroomLiveDetailActivity to its layout. It fills 21 view fields on the activity and
 * attaches debounced click listeners to seven views, all of which call the same onViewClicked,
 * which must tell them apart by view id. Five of the clickable views are also stored as activity
 * fields. Two of them, the go-buy layout and the share button, only receive a listener. unbind
 * reverses every assignment and listener, and a second call fails.
 */
package com.talrivel.saas.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.saas.R;

public class ClassroomLiveDetailActivity_ViewBinding implements Unbinder {
  private ClassroomLiveDetailActivity target;

  /**
   * Each of the seven view fields keeps one clickable view so that unbind can detach its listener
   * even after the activity's own fields are nulled.
   */
  private View view2131296439;

  private View view2131299500;

  private View view2131296667;

  private View view2131296628;

  private View view2131296642;

  private View view2131296644;

  private View view2131296631;

  @UiThread
  public ClassroomLiveDetailActivity_ViewBinding(ClassroomLiveDetailActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassroomLiveDetailActivity_ViewBinding(final ClassroomLiveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given type, and
    // the quoted text names the member for the error.
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleHead'", TextView.class);
    target.classroomAppBarLayout = Utils.findRequiredViewAsType(source, R.id.classroom_appBarLayout, "field 'classroomAppBarLayout'", AppBarLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tvStudentCount'", TextView.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tvBuyCount'", TextView.class);
    target.titleCourseName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleCourseName'", TextView.class);
    // Views that are both fields and click targets are looked up once and then cast. The field and
    // the listener therefore share one instance.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Toolbar.class);
    view2131296439 = view;
    // Rapid repeat taps are filtered by the debouncing listener, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.courseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.live_detail_tablayout, "field 'courseDetailTablayout'", SlidingTabLayout.class);
    target.courseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.live_detail_viewpager, "field 'courseDetailViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_joinBtn, "field 'tvJoinBtn' and method 'onViewClicked'");
    target.tvJoinBtn = Utils.castView(view, R.id.tv_joinBtn, "field 'tvJoinBtn'", TextView.class);
    view2131299500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveDetailImage = Utils.findRequiredViewAsType(source, R.id.live_detail_image, "field 'liveDetailImage'", ImageView.class);
    target.classRMBTv = Utils.findRequiredViewAsType(source, R.id.class_RMB_tv, "field 'classRMBTv'", TextView.class);
    target.classPriceTv = Utils.findRequiredViewAsType(source, R.id.class_price_tv, "field 'classPriceTv'", TextView.class);
    target.classBuyNowTv = Utils.findRequiredViewAsType(source, R.id.class_buy_now_tv, "field 'classBuyNowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.class_unbuy_consult, "field 'classUnbuyConsult' and method 'onViewClicked'");
    target.classUnbuyConsult = Utils.castView(view, R.id.class_unbuy_consult, "field 'classUnbuyConsult'", TextView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classUnbuyLayout = Utils.findRequiredViewAsType(source, R.id.class_unbuy_layout, "field 'classUnbuyLayout'", LinearLayout.class);
    // classBuyLayout is typed as a RadioGroup, and its consult and feedback children below are
    // RadioButtons.
    target.classBuyLayout = Utils.findRequiredViewAsType(source, R.id.class_buy_layout, "field 'classBuyLayout'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.class_buy_consult, "field 'consult' and method 'onViewClicked'");
    target.consult = Utils.castView(view, R.id.class_buy_consult, "field 'consult'", RadioButton.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.class_feedback, "field 'feedback'", RadioButton.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a click listener but no activity field, so the activity can react to it but
    // cannot otherwise reach it.
    view = Utils.findRequiredView(source, R.id.class_go_buy_layout, "method 'onViewClicked'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Share is handled the same way, as a click target with no stored field.
    view = Utils.findRequiredView(source, R.id.class_buy_share, "method 'onViewClicked'");
    view2131296631 = view;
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
    ClassroomLiveDetailActivity target = this.target;
    // target is nulled before any field is cleared, so a repeated call fails at this check instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 activity fields set in the constructor are cleared here.
    target.titleHead = null;
    target.classroomAppBarLayout = null;
    target.titleName = null;
    target.tvTeacher = null;
    target.tvStudentCount = null;
    target.tvBuyCount = null;
    target.titleCourseName = null;
    target.back = null;
    target.tvLiveTime = null;
    target.courseDetailTablayout = null;
    target.courseDetailViewpager = null;
    target.tvJoinBtn = null;
    target.liveDetailImage = null;
    target.classRMBTv = null;
    target.classPriceTv = null;
    target.classBuyNowTv = null;
    target.classUnbuyConsult = null;
    target.classUnbuyLayout = null;
    target.classBuyLayout = null;
    target.consult = null;
    target.feedback = null;

    // Listeners are removed through the binding's own references, because the matching activity
    // fields were nulled above or were never set.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131299500.setOnClickListener(null);
    view2131299500 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
  }
}
