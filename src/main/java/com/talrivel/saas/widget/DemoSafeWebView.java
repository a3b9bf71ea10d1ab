/*
 * A WebView subclass that, from both constructors, removes three named JavaScript interfaces and
 * switches off file access, content access, file-URL access and password saving before any page is
 * loaded.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 显示课程详情等后台 html 的 WebView：去掉系统自带的几个 js 接口，不允许访问本地文件，
 * 页面里的脚本拿不到 App 的东西。
 */
public class DemoSafeWebView extends WebView {

    public DemoSafeWebView(Context context) {
        super(context);
        removeUnsafeInterfaces();
    }

    /**
     * Layout inflation uses the two-argument constructor, so views declared in XML get the same
     * settings.
     */
    public DemoSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeInterfaces();
    }

    private void removeUnsafeInterfaces() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
    }
}
