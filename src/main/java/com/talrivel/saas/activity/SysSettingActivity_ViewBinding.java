/*
 * Binds ten views of the settings layout to SysSettingActivity's fields and attaches debounced
 * click listeners to ten ids. Every listener forwards to the same onViewClicked, which switches on
 * the view id. Views that are both a field and clickable are found once with findRequiredView and
 * then cast, so one lookup serves both. unbind runs once, nulling the activity's fields and
 * removing every listener.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class SysSettingActivity_ViewBinding implements Unbinder {
  private SysSettingActivity target;

  /**
   * These keep each clicked view, including ones the activity stores in no field such as back,
   * clear cache and update, so unbind can still remove their listeners.
   */
  private View sysOnlyWifiSwitchView;
  private View outLoginView;
  private View sysAboutBtnView;
  private View switchPlatformBtnView;
  private View sysSettingBackView;
  private View sysClearCacheBtnView;
  private View sysApkUpdateView;
  private View userPolicyBtnView;
  private View userPrivacyBtnView;
  private View loginoutAccountView;

  @UiThread
  public SysSettingActivity_ViewBinding(SysSettingActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysSettingActivity_ViewBinding(final SysSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch' and method 'onViewClicked'");
    // castView throws if the view is not a CheckBox; the description names both the field and the
    // method, so the error points at whichever binding failed.
    target.sysOnlyWifiSwitch = Utils.castView(view, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch'", CheckBox.class);
    sysOnlyWifiSwitchView = view;
    // The checkbox's click goes through onViewClicked after CheckBox has toggled itself, so the
    // handler reads the new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sysSdcardSpace = Utils.findRequiredViewAsType(source, R.id.sys_sdcard_space, "field 'sysSdcardSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sys_out_login_btn, "field 'outLogin' and method 'onViewClicked'");
    target.outLogin = Utils.castView(view, R.id.sys_out_login_btn, "field 'outLogin'", TextView.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionDis = Utils.findRequiredViewAsType(source, R.id.version_dis, "field 'versionDis'", TextView.class);
    target.localVersionNum = Utils.findRequiredViewAsType(source, R.id.local_versionNum, "field 'localVersionNum'", TextView.class);
    target.hasNewApk = Utils.findRequiredViewAsType(source, R.id.has_new_apk, "field 'hasNewApk'", ImageView.class);
    // These divider lines are bound as plain View with no cast, since the activity only changes
    // their visibility.
    target.sysAboutLine = Utils.findRequiredView(source, R.id.sys_about_line, "field 'sysAboutLine'");
    target.switchPlatformLine = Utils.findRequiredView(source, R.id.switch_platform_line, "field 'switchPlatformLine'");
    view = Utils.findRequiredView(source, R.id.sys_about_btn, "field 'sysAboutBtn' and method 'onViewClicked'");
    target.sysAboutBtn = Utils.castView(view, R.id.sys_about_btn, "field 'sysAboutBtn'", LinearLayout.class);
    sysAboutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_platform_btn, "field 'switchPlatformBtn' and method 'onViewClicked'");
    target.switchPlatformBtn = Utils.castView(view, R.id.switch_platform_btn, "field 'switchPlatformBtn'", LinearLayout.class);
    switchPlatformBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is clickable but is not an activity field, so only this class's own reference
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.sys_setting_back, "method 'onViewClicked'");
    sysSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_clear_cache_btn, "method 'onViewClicked'");
    sysClearCacheBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_apk_update, "method 'onViewClicked'");
    sysApkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_policy_btn, "method 'onViewClicked'");
    userPolicyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy_btn, "method 'onViewClicked'");
    userPrivacyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binds the account-logout row, which opens LoginOutActivity through onViewClicked; it is
    // separate from the sys_out_login_btn field above.
    view = Utils.findRequiredView(source, R.id.loginout_account, "method 'onViewClicked'");
    loginoutAccountView = view;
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
    SysSettingActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields sees null.
    target.sysOnlyWifiSwitch = null;
    target.sysSdcardSpace = null;
    target.outLogin = null;
    target.versionDis = null;
    target.localVersionNum = null;
    target.hasNewApk = null;
    target.sysAboutLine = null;
    target.switchPlatformLine = null;
    target.sysAboutBtn = null;
    target.switchPlatformBtn = null;

    // Removing each listener releases the anonymous classes, which capture the activity, before
    // the references are dropped.
    sysOnlyWifiSwitchView.setOnClickListener(null);
    sysOnlyWifiSwitchView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    sysAboutBtnView.setOnClickListener(null);
    sysAboutBtnView = null;
    switchPlatformBtnView.setOnClickListener(null);
    switchPlatformBtnView = null;
    sysSettingBackView.setOnClickListener(null);
    sysSettingBackView = null;
    sysClearCacheBtnView.setOnClickListener(null);
    sysClearCacheBtnView = null;
    sysApkUpdateView.setOnClickListener(null);
    sysApkUpdateView = null;
    userPolicyBtnView.setOnClickListener(null);
    userPolicyBtnView = null;
    userPrivacyBtnView.setOnClickListener(null);
    userPrivacyBtnView = null;
    loginoutAccountView.setOnClickListener(null);
    loginoutAccountView = null;
  }
}
