/*
 * Binds the splash pager and the two welcome images from SplashActivity's layout into the
 * activity's fields, using the window's decor view when no source view is given. Each view is
 * required, so a missing id or wrong type fails at binding time. unbind clears the three fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.splashViewPager = Utils.findRequiredViewAsType(source, R.id.splash_viewPager, "field 'splashViewPager'", ViewPager.class);
    target.splashWelcomeSimg = Utils.findRequiredViewAsType(source, R.id.splash_welcome_simg, "field 'splashWelcomeSimg'", ImageView.class);
    target.splashWelcomeSimg1 = Utils.findRequiredViewAsType(source, R.id.splash_welcome_simg_1, "field 'splashWelcomeSimg1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the null check.
    this.target = null;

    target.splashViewPager = null;
    target.splashWelcomeSimg = null;
    target.splashWelcomeSimg1 = null;
  }
}
