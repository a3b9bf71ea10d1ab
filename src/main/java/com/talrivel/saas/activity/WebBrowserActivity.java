/*
 * Opens one URL in an in-app WebView with JavaScript and DOM storage enabled. Every navigation
 * passes through openOutside, which keeps http and https links in the view and sends other schemes
 * to the system with ACTION_VIEW. The chrome client drives the progress bar and fills in the page
 * title unless the caller fixed one. Back steps through the page history first, and the WebView is
 * paused, resumed and destroyed together with the activity.
 */
package com.talrivel.saas.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrivel.saas.R;

/**
 * 应用内浏览器：打开 extra "url" 的网页（广告、轮播图、在线咨询等外部链接）。
 * 标题取 extra "title"，没有时用网页自己的标题。非 http(s) 的链接（电话、其他应用）交给系统处理。
 */
public class WebBrowserActivity extends AppCompatActivity {

    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * When this is non-empty, the caller's title stays, and titles reported later by pages are
     * ignored.
     */
    private String fixedTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        webView = findViewById(R.id.web_browser_view);
        titleView = findViewById(R.id.web_browser_title);
        progressBar = findViewById(R.id.web_browser_progress);
        findViewById(R.id.web_browser_back).setOnClickListener(v -> finish());

        String url = getIntent().getStringExtra("url");
        fixedTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(fixedTitle)) {
            titleView.setText(fixedTitle);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Both overloads are overridden because older platform versions call only the String form,
        // while newer ones call the WebResourceRequest form; both forward to openOutside.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(request.getUrl());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return openOutside(Uri.parse(link));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides, and any lower value shows it again, so a new navigation
                // brings it back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(fixedTitle) && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
        // With no URL the page stays blank: nothing is loaded and no error is shown.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** http(s) 在本页打开；其他协议（tel:、应用链接）交给系统，没有能处理的应用时提示 */
    private boolean openOutside(Uri uri) {
        // Returning false lets the WebView load the link itself; returning true tells it the link
        // has been handled here.
        String scheme = uri == null ? null : uri.getScheme();
        // For example, "tel:…" has the scheme tel and goes to the system, while a missing scheme
        // is treated like http and stays in the view.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到可以打开该链接的应用", Toast.LENGTH_SHORT).show();
        }
        // This is true even when no app was found, so the WebView never tries to load the unknown
        // scheme itself.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while there is history; otherwise the activity closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
