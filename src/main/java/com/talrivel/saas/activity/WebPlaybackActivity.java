/*
 * Shows a replay page in a DemoSafeWebView and counts the seconds it is watched. A main-thread
 * Handler runs tick every second while the activity is resumed: onResume starts it and onPause
 * removes it, so time in the background is not counted. finish is overridden, so every exit,
 * whether the back button, system back or a missing URL, returns RESULT_OK with the count under
 * "time". onDestroy clears the handler and tears down the WebView.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.util.DemoWebViewHelper;
import com.talrivel.saas.widget.DemoSafeWebView;

/**
 * 网页回放：打开第三方直播的回放页面(WEB_URL，标题 title)。页面在前台时每秒计一次观看时长，
 * 离开时以 RESULT_OK 返回，"time" 为看了多少秒，由详情页记学习记录。
 */
public class WebPlaybackActivity extends BaseActivity<Object, Object> {

    private DemoSafeWebView webView;
    /** 已观看的秒数 */
    private int watchedSeconds;
    /**
     * Counts whole seconds only. Each pause drops the partial second, so, for example, 2.5 s in
     * the foreground adds 2.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            watchedSeconds++;
            // tick reposts itself, so a single post from onResume keeps counting until the
            // callback is removed.
            tickHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_playback;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_playback_web);
        TextView title = findViewById(R.id.web_playback_title);
        String text = getIntent().getStringExtra("title");
        title.setText(TextUtils.isEmpty(text) ? "在线回放" : text);
        findViewById(R.id.web_playback_back).setOnClickListener(v -> onBackPressed());
        DemoWebViewHelper.initWebView(this, webView);
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("WEB_URL");
        if (TextUtils.isEmpty(url)) {
            showShortToast("暂无回放");
            // This goes through the overridden finish, so the caller still gets RESULT_OK with
            // time 0.
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the callback first means a resume without a pause in between cannot start a
        // second chain, which would count twice as fast.
        tickHandler.removeCallbacks(tick);
        tickHandler.postDelayed(tick, 1000);
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        tickHandler.removeCallbacks(tick);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("time", watchedSeconds);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        tickHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.stopLoading();
            // The blank page replaces the replay before destroy. Nulling the field then makes the
            // null checks in the lifecycle methods skip the view afterwards.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
