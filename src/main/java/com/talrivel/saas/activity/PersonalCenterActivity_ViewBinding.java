/*
 * Binds PersonalCenterActivity's layout to its fields and click handler with ButterKnife, and
 * later undoes that binding. The constructor looks up eight display views by id and writes them
 * into the activity's fields. It then finds thirteen clickable views and gives each one a listener
 * that forwards the click to the activity's single onViewClicked(View) method. Each clickable view
 * is also kept in a field of this binding so that unbind can detach its listener. Construction
 * must run on the UI thread after the layout is set, and unbind may run only once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * Each View field below keeps one clicked view so unbind can remove its listener later; these
   * views are not written into the activity.
   */
  private View view2131298621;

  private View view2131298610;

  private View view2131298614;

  private View view2131298611;

  private View view2131298609;

  private View view2131298616;

  private View view2131298617;

  private View view2131298608;

  private View view2131298607;

  private View view2131298619;

  private View view2131298613;

  private View view2131298128;

  private View view2131298605;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's window; call this only after the content view is set, or the required lookups fail.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same lookups can run against any view tree holding this layout.
   * Every lookup is required: a missing id stops the constructor with an exception naming the
   * field or method it was for, and fields assigned before it stay set.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to TextView in one step, so a layout that
    // puts another widget type under this id fails here rather than later in the activity.
    target.personalUserNickname = Utils.findRequiredViewAsType(source, R.id.personal_user_nickname, "field 'personalUserNickname'", TextView.class);
    target.personalUserRealName = Utils.findRequiredViewAsType(source, R.id.personal_user_realName, "field 'personalUserRealName'", TextView.class);
    target.personalUserSex = Utils.findRequiredViewAsType(source, R.id.personal_user_sex, "field 'personalUserSex'", TextView.class);
    target.personalPhoneNum = Utils.findRequiredViewAsType(source, R.id.personal_phoneNum, "field 'personalPhoneNum'", TextView.class);
    target.personalEmail = Utils.findRequiredViewAsType(source, R.id.personal_email, "field 'personalEmail'", TextView.class);
    target.personalSign = Utils.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // The avatar is cast to SimpleDraweeView, the Drawee image view, not to TextView.
    target.personalAvatorSimg = Utils.findRequiredViewAsType(source, R.id.personal_avator_simg, "field 'personalAvatorSimg'", SimpleDraweeView.class);
    // Click-only views are looked up without a cast, because the activity receives them only
    // through onViewClicked and has no field for them.
    view = Utils.findRequiredView(source, R.id.personal_title_back, "method 'onViewClicked'");
    view2131298621 = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same method with the clicked view, so the activity must
        // tell the sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_avator, "method 'onViewClicked'");
    view2131298610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_nickNameLayout, "method 'onViewClicked'");
    view2131298614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_change_pwd_layout, "method 'onViewClicked'");
    view2131298611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_binding_layout, "method 'onViewClicked'");
    view2131298609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_realName_layout, "method 'onViewClicked'");
    view2131298616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sex_layout, "method 'onViewClicked'");
    view2131298617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bindingPhone_layout, "method 'onViewClicked'");
    view2131298608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_bindingEmail_layout, "method 'onViewClicked'");
    view2131298607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sign_layout, "method 'onViewClicked'");
    view2131298619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_learning_layout, "method 'onViewClicked'");
    view2131298613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    view2131298128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address row is the last of the thirteen click bindings; adding a clickable view needs a
    // new field, a block like this, and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.personal_address_layout, "method 'onViewClicked'");
    view2131298605 = view;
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
    PersonalCenterActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above fail on any later call.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so these fields must
    // not be read after unbind.
    target.personalUserNickname = null;
    target.personalUserRealName = null;
    target.personalUserSex = null;
    target.personalPhoneNum = null;
    target.personalEmail = null;
    target.personalSign = null;
    target.tvBirthday = null;
    target.personalAvatorSimg = null;

    // Each listener is removed before its field is cleared; the anonymous listener captures the
    // activity, so leaving it attached would keep the activity reachable through the view.
    view2131298621.setOnClickListener(null);
    view2131298621 = null;
    view2131298610.setOnClickListener(null);
    view2131298610 = null;
    view2131298614.setOnClickListener(null);
    view2131298614 = null;
    view2131298611.setOnClickListener(null);
    view2131298611 = null;
    view2131298609.setOnClickListener(null);
    view2131298609 = null;
    view2131298616.setOnClickListener(null);
    view2131298616 = null;
    view2131298617.setOnClickListener(null);
    view2131298617 = null;
    view2131298608.setOnClickListener(null);
    view2131298608 = null;
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131298619.setOnClickListener(null);
    view2131298619 = null;
    view2131298613.setOnClickListener(null);
    view2131298613 = null;
    view2131298128.setOnClickListener(null);
    view2131298128 = null;
    view2131298605.setOnClickListener(null);
    view2131298605 = null;
  }
}
