/*
 * Shows a full-screen WebView that loads the URL from the WEB_URL extra, with JavaScript enabled;
 * if no URL is given it shows a toast and closes. The back key steps back through page history
 * before it leaves the screen.
 */
package com.talrivel.saas.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;

/**
 * 在线咨询页：打开 WEB_URL
 */
public class AdvisoryActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advisory;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.advisory_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.advisory_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link clicks load inside this WebView instead of going to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Loading waits for initData, so the WebView settings from initView are already in place.
        String url = getIntent().getStringExtra("WEB_URL");
        if (TextUtils.isEmpty(url)) {
            showShortToast("暂时没有咨询");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void reloadActivity() {
    }
}
