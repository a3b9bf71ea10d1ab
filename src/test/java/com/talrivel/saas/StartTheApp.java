package com.talrivel.saas;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.saas.activity.MainActivity;
import com.talrivel.saas.activity.SplashActivity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (the README's start command runs this): the stand-in server comes up, the
 * launcher activity starts as on a fresh install, the user agrees to the policy, swipes through
 * the guide and taps "立即体验"; the app loads the tenant's navigation and opens MainActivity.
 * Prints where it arrived: the screen and its tab names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTheApp {

    @Test
    public void startsAtTheHomeTabs() {
        StandIn.server();
        System.out.println("平台接口（替身服务器）：" + StandIn.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.application, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(getMainLooper()).idle();
        System.out.println("启动：" + splash.get().getClass().getSimpleName());

        // first run: the policy dialog, then the guide
        Fragment policy = splash.get().getSupportFragmentManager().findFragmentByTag("UserPolicyAndPrivacyDialog");
        assertNotNull(policy);
        policy.getView().findViewById(R.id.user_agree).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        System.out.println("同意用户协议与隐私政策，进入引导页");
        View go = splash.get().findViewById(R.id.splash_btn_go);
        go.performClick();

        StandIn.await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();

        StringBuilder tabs = new StringBuilder();
        int[] tabIds = {R.id.main_one_lin, R.id.main_two_lin, R.id.main_three_lin, R.id.main_four_lin, R.id.main_five_lin};
        int[] textIds = {R.id.main_one_tv, R.id.main_two_tv, R.id.main_three_tv, R.id.main_four_tv, R.id.main_five_tv};
        for (int i = 0; i < tabIds.length; i++) {
            LinearLayout tab = main.findViewById(tabIds[i]);
            if (tab.getVisibility() == View.VISIBLE) {
                if (tabs.length() > 0) {
                    tabs.append(" | ");
                }
                tabs.append(((TextView) main.findViewById(textIds[i])).getText());
            }
        }
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        System.out.println("到达：" + main.getClass().getSimpleName() + "，底部标签：" + tabs
                + "，当前标签页：" + (shown == null ? "无" : shown.getClass().getSimpleName())
                + "，商户：" + PreferencesUtils.getString(main, Constant.SHOP_KEY));
        assertEquals(5, tabs.toString().split(" \\| ").length);
    }
}
