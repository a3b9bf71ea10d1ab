/*
 * Robolectric tests of H5Fragment hosted in a ProtocolActivity, driven through the JsCallBack that
 * the fragment registers on its WebView under the name "android". setUp points Address.H5URL at
 * the StandIn server, adds the fragment with a news.html url argument, and checks that this page
 * was loaded. The tests then call the bridge as page script would and read which activity starts
 * next, which popup window shows, or what the page reloads after a ReloadWebEvent. With
 * USERDEFAULTID stored as the user id, the bridge sends myOrder to LoginActivity; with 1001
 * stored, it opens the screens directly.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.activity.H5Activity;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.ProtocolActivity;
import com.talrivel.saas.activity.SysFeedBackActivity;
import com.talrivel.saas.activity.SysSettingActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.entity.ReloadWebEvent;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.JsCallBack;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web tab of the home screen: the page's openFunction(key) opens the native screens, asking
 * for login first for every key but "setting"; a closed promotion centre shows the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    /**
     * Set up fresh by setUp for each test: the host the fragment lives in and the bridge object
     * the tests call.
     */
    private ProtocolActivity host;
    private JsCallBack bridge;

    @Before
    public void setUp() {
        StandIn.server();
        // H5URL is a static field, so every h5 url the fragment builds points at the StandIn
        // server. The value also stays set for later tests in the same JVM.
        Address.H5URL = StandIn.url() + "files/h5/";
        host = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        H5Fragment tab = new H5Fragment();
        Bundle args = new Bundle();
        args.putString("url", Address.H5URL + "news.html");
        tab.setArguments(args);
        // commitNow adds the fragment synchronously, so its view exists; the idle that follows
        // lets the WebView's first load run before it is checked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(getMainLooper()).idle();
        WebView webView = findWebView(tab.getView());
        assertEquals(Address.H5URL + "news.html", shadowOf(webView).getLastLoadedUrl());
        // Returns the object the fragment added under the name "android"; the cast fails if that
        // object is not a JsCallBack.
        bridge = (JsCallBack) shadowOf(webView).getJavascriptInterface("android");
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles first, so that starts posted by a bridge call have happened. Each call then consumes
     * one started intent and returns its class name, or null when nothing was started.
     */
    private String next() {
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void functionsAskForLoginExceptSetting() {
        // USERDEFAULTID as the stored user id is the logged-out state for this check.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, Constant.USERDEFAULTID);
        bridge.openFunction("myOrder");
        assertEquals(LoginActivity.class.getName(), next());
        // "setting" opens its screen even while logged out, with no login step.
        bridge.openFunction("setting");
        assertEquals(SysSettingActivity.class.getName(), next());

        // Any stored id other than USERDEFAULTID, here 1001, lets the functions open without
        // login.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
        bridge.openFunction("feedback");
        assertEquals(SysFeedBackActivity.class.getName(), next());
        bridge.openFunction("myAccount");
        shadowOf(getMainLooper()).idle();
        Intent account = shadowOf(host).getNextStartedActivity();
        // "myAccount" opens a generic H5Activity whose "url" extra is H5URL joined with
        // ACCOUNT_URL.
        assertEquals(H5Activity.class.getName(), account.getComponent().getClassName());
        assertEquals(Address.H5URL + Address.ACCOUNT_URL, account.getStringExtra("url"));
    }

    @Test
    public void closedPromotionCentreShowsTheNotice() {
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
        DemoApplication.userLoginToken = "";
        // The arguments are passed as they stand. With this call the bridge shows a popup notice
        // instead of starting an activity.
        bridge.openPromotionCenter(false, false, "");
        shadowOf(getMainLooper()).idle();
        // Reads the most recent PopupWindow shown anywhere in the application.
        PopupWindow notice = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        // The notice's close button dismisses the same popup window.
        notice.getContentView().findViewById(R.id.pop_close_confirm).performClick();
        assertTrue(!notice.isShowing());
    }

    @Test
    public void aLoginReloadsThePageWithTheNewSession() {
        WebView webView = findWebView(host.findViewById(android.R.id.content));
        // Loads another page first, so the reload can be seen returning to the fragment's own
        // news.html url.
        webView.loadUrl(Address.H5URL + "other.html");
        DemoApplication.userLoginToken = "session-after-login";
        // The fragment reacts to ReloadWebEvent on the default bus by loading its argument url
        // again, with the token set as the msid cookie.
        EventBus.getDefault().post(new ReloadWebEvent());
        shadowOf(getMainLooper()).idle();
        assertEquals(Address.H5URL + "news.html", shadowOf(webView).getLastLoadedUrl());
        // The cookie for the H5 base url now carries the token set just before the event.
        assertTrue(CookieManager.getInstance().getCookie(Address.H5URL).contains("msid=session-after-login"));
    }
}
