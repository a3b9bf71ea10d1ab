/*
 * Wires a BindingPersonalActivity to its layout when constructed and undoes that in unbind(). The
 * constructor looks up each view in the source tree and assigns it to the activity's field. For
 * the four clickable views it also keeps the view in a field of its own, so unbind() can later
 * remove the listener. unbind() clears the activity's fields first and then detaches the stored
 * listeners, and it may run only once.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

/**
 * Binds the phone/e-mail binding screen's views (its subclass LoginBindingPhoneActivity too) and
 * sends clicks on the back button, the two send-code buttons and the main button to
 * onViewClicked(View).
 */
public class BindingPersonalActivity_ViewBinding implements Unbinder {
  private BindingPersonalActivity target;

  private View viewChangeUserTitleBack;

  private View viewChangePhoneNumGetVerfication;

  private View viewChangeEmailGetVerfication;

  private View viewChangeUserInfoBtn;

  @UiThread
  public BindingPersonalActivity_ViewBinding(BindingPersonalActivity target) {
    // The one-argument form binds against the window's decor view, so it has to run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingPersonalActivity_ViewBinding(final BindingPersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not in the layout, and the
    // description text names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.change_user_title_back, "field 'changeUserTitleBack' and method 'onViewClicked'");
    // castView fails with a similar message when the view is not an ImageView.
    target.changeUserTitleBack = Utils.castView(view, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
    viewChangeUserTitleBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no stored view.
    target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
    target.changePhoneNumLayout = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_layout, "field 'changePhoneNumLayout'", LinearLayout.class);
    target.changeEmailLayout = Utils.findRequiredViewAsType(source, R.id.change_email_layout, "field 'changeEmailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.change_phoneNum_getVerfication, "field 'changePhoneNumGetVerfication' and method 'onViewClicked'");
    target.changePhoneNumGetVerfication = Utils.castView(view, R.id.change_phoneNum_getVerfication, "field 'changePhoneNumGetVerfication'", TextView.class);
    viewChangePhoneNumGetVerfication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_email_getVerfication, "field 'changeEmailGetVerfication' and method 'onViewClicked'");
    target.changeEmailGetVerfication = Utils.castView(view, R.id.change_email_getVerfication, "field 'changeEmailGetVerfication'", TextView.class);
    viewChangeEmailGetVerfication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_userInfo_btn, "field 'changeUserInfoBtn' and method 'onViewClicked'");
    target.changeUserInfoBtn = Utils.castView(view, R.id.change_userInfo_btn, "field 'changeUserInfoBtn'", TextView.class);
    viewChangeUserInfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These input fields are bound here and cleared again in unbind.
    target.changePhoneNumEdt = Utils.findRequiredViewAsType(source, R.id.change_phoneNum_edt, "field 'changePhoneNumEdt'", EditText.class);
    target.changePhoneVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_phone_verification_edt, "field 'changePhoneVerificationEdt'", EditText.class);
    target.changeEmailEdt = Utils.findRequiredViewAsType(source, R.id.change_email_edt, "field 'changeEmailEdt'", EditText.class);
    target.changeEmailVerificationEdt = Utils.findRequiredViewAsType(source, R.id.change_email_verification_edt, "field 'changeEmailVerificationEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPersonalActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbinding.
    target.changeUserTitleBack = null;
    target.changeUserTitleTv = null;
    target.changePhoneNumLayout = null;
    target.changeEmailLayout = null;
    target.changePhoneNumGetVerfication = null;
    target.changeEmailGetVerfication = null;
    target.changeUserInfoBtn = null;
    target.changePhoneNumEdt = null;
    target.changePhoneVerificationEdt = null;
    target.changeEmailEdt = null;
    target.changeEmailVerificationEdt = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // nulled above.
    viewChangeUserTitleBack.setOnClickListener(null);
    viewChangeUserTitleBack = null;
    viewChangePhoneNumGetVerfication.setOnClickListener(null);
    viewChangePhoneNumGetVerfication = null;
    viewChangeEmailGetVerfication.setOnClickListener(null);
    viewChangeEmailGetVerfication = null;
    viewChangeUserInfoBtn.setOnClickListener(null);
    viewChangeUserInfoBtn = null;
  }
}
