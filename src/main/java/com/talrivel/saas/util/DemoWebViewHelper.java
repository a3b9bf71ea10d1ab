/*
 * Sets up a DemoSafeWebView embedded in a list in one call to initWebView, which sets its layout,
 * transparent background and settings, then installs a WebViewClient. Both
 * shouldOverrideUrlLoading overloads of that client go through open. open looks at the URL scheme
 * and either lets the WebView keep the navigation or hands the URI to an external app. The
 * Activity passed to initWebView is captured by the client and used for those launches.
 */
package com.talrivel.saas.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talrivel.saas.widget.DemoSafeWebView;

/**
 * 详情页里嵌在列表中的 WebView 的统一设置：宽度铺满、高度随内容，按屏幕宽度排版，
 * 页面里点的 http(s) 链接在本 WebView 里打开，电话、邮件等其他链接交给系统。
 */
public class DemoWebViewHelper {

    private DemoWebViewHelper() {
    }

    public static void initWebView(Activity activity, DemoSafeWebView webView) {
        // The view takes the full width and its height comes from the page, so the page grows
        // inside the scrolling list instead of scrolling itself; the scroll bars are turned off to
        // match.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide viewport plus overview mode lay the page out at screen width, and zoom stays off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Compatibility mode lets an https page still load some http resources, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Both overloads are needed: Android calls the WebResourceRequest one on newer versions
        // and the String one on older versions.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return open(activity, request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return open(activity, Uri.parse(url));
            }
        });
    }

    /** http(s) 留在 WebView 里(返回 false)；其他协议交给系统，没有能打开的应用时忽略。 */
    private static boolean open(Activity activity, Uri uri) {
        // The scheme is compared without regard to case. A URI without a scheme gives null,
        // matches neither, and is sent to the system.
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // 没有能处理该链接的应用
        }
        // true stops the WebView from loading the URL itself, and this also holds when no app
        // could open it.
        return true;
    }
}
