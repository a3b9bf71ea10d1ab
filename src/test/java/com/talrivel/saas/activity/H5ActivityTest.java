/*
 * Opens H5Activity on the account page with a fixed session token, then drives the page's
 * JavaScript bridge directly. setUp finds the WebView by walking the view tree from h5_root_view
 * and takes the object registered under the name android as the JsCallBack. Each test calls bridge
 * methods and idles the main looper so posted work runs. It then checks the resulting toast,
 * popup, started intent, evaluated script or finishing state. Link handling is tested by calling
 * the WebViewClient with hand-built requests.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.JsCallBack;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tenant's web page as the account row opens it (url, tag): the session cookies are set for
 * the H5 site, and the page's calls through the "android" object lead to the native screens:
 * recharge (RechargePop → RechargeActivity), WeChat binding (the user id goes back to the page),
 * a course, a re-login.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * Rebuilt by setUp before every test, so no test sees another's page.
     */
    private H5Activity page;
    private WebView webView;
    private JsCallBack bridge;

    @Before
    public void setUp() {
        StandIn.server();
        // H5URL is static; pointing it at the server's files path means both the loaded URL and
        // the cookie lookup below derive from it.
        Address.H5URL = StandIn.url() + "files/h5/";
        // The token whose value must reappear in the msid cookie.
        DemoApplication.userLoginToken = "session-h5";
        Intent intent = new Intent(RuntimeEnvironment.application, H5Activity.class)
                .putExtra("url", Address.H5URL + Address.ACCOUNT_URL).putExtra("tag", 1);
        page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        webView = findWebView(page.findViewById(R.id.h5_root_view));
        bridge = (JsCallBack) shadowOf(webView).getJavascriptInterface("android");
    }

    /**
     * Depth-first search that returns the first WebView met, or null when the tree holds none.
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

    @Test
    public void cookiesAndRecharge() {
        String cookies = CookieManager.getInstance().getCookie(Address.H5URL);
        assertTrue(cookies, cookies.contains("msid=session-h5") && cookies.contains("noMobile=1"));
        assertEquals(Address.H5URL + Address.ACCOUNT_URL, shadowOf(webView).getLastLoadedUrl());

        bridge.recharge();
        shadowOf(getMainLooper()).idle();
        // Recharge shows a PopupWindow rather than starting an activity, so the latest popup is
        // taken from the application's shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridLayout amounts = pop.getContentView().findViewById(R.id.pop_recharge_grid);
        // Clicking the amount cell at index 1 must start RechargeActivity with that cell's price,
        // asserted as 100.0.
        amounts.getChildAt(1).performClick();
        Intent recharge = shadowOf(page).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(100.0, recharge.getDoubleExtra(Constant.RECHARGE_PRICE, 0), 0.001);
    }

    @Test
    public void wechatBindingCourseAndReLogin() {
        bridge.bindingWithWechat();
        shadowOf(getMainLooper()).idle();
        // The user id goes back to the page as a call to appBindAccountWxNextFn with a quoted
        // argument, and only that prefix is checked. String.valueOf turns a missing script into
        // "null", so the wait keeps polling instead of throwing.
        StandIn.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("appBindAccountWxNextFn(\""));

        bridge.enterCourse("COURSE", "2001", StandIn.url() + "files/c.png", "会计基础精讲");
        shadowOf(getMainLooper()).idle();
        Intent course = shadowOf(page).getNextStartedActivity();
        // Expects whichever detail screen the static flag selects, so the test holds for either
        // value.
        String expected = DemoApplication.isNewDetail ? CourseDetailV2Activity.class.getName() : CourseDetailActivity.class.getName();
        assertEquals(expected, course.getComponent().getClassName());
        assertEquals(2001, course.getIntExtra(Constant.COURSEID, 0));

        bridge.reLogin();
        shadowOf(getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // reLogin must both start LoginActivity and finish the page.
        assertTrue(page.isFinishing());
    }

    /**
     * Minimal main-frame GET request with a gesture and no headers, enough for
     * shouldOverrideUrlLoading to read its URL.
     */
    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void telephoneAndAlipayLinks() {
        // True means the WebView does not load the tel link itself; a dial intent with the same
        // URI is started instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("tel:4008001234")));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getData().toString());

        // no Alipay app on this phone
        shadowOf(RuntimeEnvironment.application).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("alipays://platformapi/startapp?appId=1")));
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeTRoomTakesThePageValuesLikeTheWebTab() {
        // The permissions are granted up front so the room launch proceeds without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE);
        // The fifth argument becomes the integer expiresIn; "abc" cannot be parsed, so only the
        // type-error toast appears.
        bridge.enterLiveRoomBy3T("room-9", "user-7", "safe-key", "1700000000", "abc", "", "", "");
        shadowOf(getMainLooper()).idle();
        assertEquals("参数类型错误", ShadowToast.getTextOfLatestToast());

        bridge.enterLiveRoomBy3T("room-9", "user-7", "safe-key", "1700000000", "3600", "", "", "");
        shadowOf(getMainLooper()).idle();
        Intent room = shadowOf(page).getNextStartedActivity();
        // The room activity is named by string, so this test does not need that class on its
        // classpath.
        assertEquals("com.tttvideo.educationroom.JoinEducationActivity", room.getComponent().getClassName());
        assertEquals("room-9", room.getStringExtra("roomId"));
        assertEquals("user-7", room.getStringExtra("userId"));
        assertEquals("safe-key", room.getStringExtra("safeKey"));
        assertEquals("1700000000", room.getStringExtra("timeStamp"));
        assertEquals(3600, room.getIntExtra("expiresIn", 0));
    }
}
