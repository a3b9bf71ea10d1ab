/*
 * Builds WebBrowserActivity with url and title extras and checks, through the WebView's shadow,
 * that the given url was loaded and the title shown. It then calls the installed WebViewClient's
 * shouldOverrideUrlLoading directly, once with an ordinary page and once with a tel: link.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser as the study centre's "在线咨询" opens it (url, title): the page loads in the
 * app, a phone link goes to the dialer.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    @Test
    public void opensThePageAndHandsOnPhoneLinks() {
        String url = StandIn.url() + "files/h5/activity.html";
        Intent intent = new Intent(RuntimeEnvironment.application, WebBrowserActivity.class)
                .putExtra("url", url).putExtra("title", "在线咨询");
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.web_browser_view);
        // getLastLoadedUrl reports the url passed to the WebView's load call.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("在线咨询", ((TextView) browser.findViewById(R.id.web_browser_title)).getText().toString());

        // false means the WebView goes on to load the ordinary page itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, StandIn.url() + "files/h5/news.html"));
        // true means the client handled the tel: link itself, by starting an ACTION_VIEW Intent
        // whose data is that same link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4008001234"));
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
