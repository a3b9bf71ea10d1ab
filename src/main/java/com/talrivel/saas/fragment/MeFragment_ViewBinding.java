/*
 * Connects MeFragment to its layout. The constructor finds each required view in source, stores
 * the typed ones on the fragment, and attaches a debouncing click listener to each menu row;
 * unbind undoes both. Four views are both stored and clickable, eight are stored only, and
 * seventeen are click targets only. Every clickable view is also kept in a private field here so
 * unbind can remove its listener later.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

/**
 * Binds MeFragment's fields and sends every menu row's click to onViewClicked.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and later treats null as the sign that the
   * bindings were already cleared.
   */
  private MeFragment target;

  /**
   * The 21 fields below each hold one clickable view found in the constructor. They are kept only
   * so unbind can remove that view's listener, and they are assigned in a different order from the
   * one in which they are declared.
   */
  private View view2131297380;

  private View view2131297381;

  private View view2131297382;

  private View view2131297383;

  private View view2131297384;

  private View view2131297385;

  private View view2131297386;

  private View view2131297387;

  private View view2131297388;

  private View view2131297389;

  private View view2131297390;

  private View view2131297391;

  private View view2131297392;

  private View view2131297393;

  private View view2131297394;

  private View view2131297395;

  private View view2131297396;

  private View view2131297397;

  private View view2131297398;

  private View view2131297399;

  private View view2131297400;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is looked up once, cast into a fragment field
    // where one exists, saved in its own field here, and then given a listener.
    View view;
    // Display-only views are fetched and type-checked in one call; messageNumTv is bound as an
    // ImageView.
    target.applyPromotion = Utils.findRequiredViewAsType(source, R.id.is_apply_promotion, "field 'applyPromotion'", ImageView.class);
    target.messageNumTv = Utils.findRequiredViewAsType(source, R.id.me_message_num_tv, "field 'messageNumTv'", ImageView.class);
    // The avatar is both a field and a click target. The view is fetched once, and castView then
    // checks that it is a SimpleDraweeView before it is stored.
    view = Utils.findRequiredView(source, R.id.me_avator_simg, "field 'meAvatorSimg' and method 'onViewClicked'");
    target.meAvatorSimg = Utils.castView(view, R.id.me_avator_simg, "field 'meAvatorSimg'", SimpleDraweeView.class);
    view2131297380 = view;
    // DebouncingOnClickListener drops a click that comes right after an earlier one, so a quick
    // double tap reaches onViewClicked once. The anonymous class captures target, which is why
    // unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes on the clicked view itself, so onViewClicked has to tell the rows
        // apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.meNickName = Utils.findRequiredViewAsType(source, R.id.me_nickName, "field 'meNickName'", TextView.class);
    // The member row follows the same fetch, cast, store and listen steps as the avatar, with
    // TextView as the checked type.
    view = Utils.findRequiredView(source, R.id.me_my_member, "field 'meMyMember' and method 'onViewClicked'");
    target.meMyMember = Utils.castView(view, R.id.me_my_member, "field 'meMyMember'", TextView.class);
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The download row is bound as a TextView, just like the member row.
    view = Utils.findRequiredView(source, R.id.me_my_download, "field 'meMyDownload' and method 'onViewClicked'");
    target.meMyDownload = Utils.castView(view, R.id.me_my_download, "field 'meMyDownload'", TextView.class);
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meIsVip = Utils.findRequiredViewAsType(source, R.id.me_is_vip, "field 'meIsVip'", ImageView.class);
    target.memberLine = Utils.findRequiredViewAsType(source, R.id.me_my_member_line, "field 'memberLine'", View.class);
    // The playHistory id is bound to the field liveCurriculum and checked as a LinearLayout. The
    // id and field names differ, so trace this row by its id.
    view = Utils.findRequiredView(source, R.id.me_my_playHistory, "field 'liveCurriculum' and method 'onViewClicked'");
    target.liveCurriculum = Utils.castView(view, R.id.me_my_playHistory, "field 'liveCurriculum'", LinearLayout.class);
    view2131297394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meSignText = Utils.findRequiredViewAsType(source, R.id.me_sign_text, "field 'meSignText'", TextView.class);
    target.myCreditTv = Utils.findRequiredViewAsType(source, R.id.my_credit_tv, "field 'myCreditTv'", TextView.class);
    target.hasLiveImage = Utils.findRequiredViewAsType(source, R.id.has_live_image, "field 'hasLiveImage'", ImageView.class);
    // From here on, each view only gets a listener. The fragment has no field for it, and the
    // lookup text names only the method.
    view = Utils.findRequiredView(source, R.id.me_personal_center, "method 'onViewClicked'");
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_message, "method 'onViewClicked'");
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_order, "method 'onViewClicked'");
    view2131297383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_feedback, "method 'onViewClicked'");
    view2131297384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_course, "method 'onViewClicked'");
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_popularize, "method 'onViewClicked'");
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_cons, "method 'onViewClicked'");
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_topic, "method 'onViewClicked'");
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_work, "method 'onViewClicked'");
    view2131297391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_ticket, "method 'onViewClicked'");
    view2131297392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_question, "method 'onViewClicked'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_setting, "method 'onViewClicked'");
    view2131297395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_exam, "method 'onViewClicked'");
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_account, "method 'onViewClicked'");
    view2131297397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_credit, "method 'onViewClicked'");
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_my_msg, "method 'onViewClicked'");
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Check-in is the last listener set up; unbind detaches the listeners of all 21 views saved in
    // this class.
    view = Utils.findRequiredView(source, R.id.me_check_in, "method 'onViewClicked'");
    view2131297400 = view;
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
    // Copying target into a local lets the binding be marked cleared first while the fragment's
    // fields are still reachable for nulling.
    MeFragment target = this.target;
    // A second call finds target null and throws rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view tree, so that tree
    // is not kept alive through the fragment.
    target.applyPromotion = null;
    target.messageNumTv = null;
    target.meAvatorSimg = null;
    target.meNickName = null;
    target.meMyMember = null;
    target.meMyDownload = null;
    target.meIsVip = null;
    target.memberLine = null;
    target.liveCurriculum = null;
    target.meSignText = null;
    target.myCreditTv = null;
    target.hasLiveImage = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // referencing the fragment; each field is then cleared too. Every view saved in the
    // constructor has a matching pair of lines here, so a new clickable row needs both.
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131297383.setOnClickListener(null);
    view2131297383 = null;
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131297392.setOnClickListener(null);
    view2131297392 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
    view2131297394.setOnClickListener(null);
    view2131297394 = null;
    view2131297395.setOnClickListener(null);
    view2131297395 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131297397.setOnClickListener(null);
    view2131297397 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131297399.setOnClickListener(null);
    view2131297399 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
  }
}
