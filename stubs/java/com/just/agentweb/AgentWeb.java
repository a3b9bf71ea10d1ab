// Stands in for AgentWeb (com.just.agentweb.AgentWeb).
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView set up for app pages, built in a chain:
 * {@code AgentWeb.with(activity or fragment).setAgentWebParent(parent, params).useDefaultIndicator(color)
 * [.setWebChromeClient(..)][.setWebViewClient(..)].createAgentWeb().ready().go(url)}.
 * <p>
 * The WebView (JavaScript and DOM storage on) is put with a thin progress line of the given colour
 * into the parent. Without a WebViewClient of the caller's, http(s) links load in the page and other
 * schemes (tel:, mailto:, ...) go to the app that handles them. The page's progress drives the line
 * and is passed on to the caller's WebChromeClient with its other callbacks. Back steps through the
 * page history; JavaScript objects and calls, the WebView's life cycle and reloads are reached
 * through the getters.
 */
public class AgentWeb {

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout webParent;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final JsAccessEntrace jsAccessEntrace;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;
    private final UrlLoader urlLoader;

    private AgentWeb(CommonBuilder builder) {
        this.activity = builder.activity;
        this.webView = new WebView(activity);
        setUpSettings(webView.getSettings());
        this.webParent = new FrameLayout(activity);
        webParent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        IndicatorView indicator = null;
        if (builder.indicatorColor != null) {
            indicator = new IndicatorView(activity, builder.indicatorColor);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    activity.getResources().getDisplayMetrics());
            webParent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        builder.parent.addView(webParent, builder.layoutParams);
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new DefaultWebClient(activity));
        webView.setWebChromeClient(new ChromeClient(builder.webChromeClient, indicator));
        this.jsInterfaceHolder = new JsInterfaceHolder();
        this.jsAccessEntrace = new JsAccessEntrace();
        this.webCreator = new WebCreator();
        this.webLifeCycle = new WebLifeCycle();
        this.urlLoader = new UrlLoader();
    }

    private static void setUpSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null .");
        }
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("activity can not be null .");
        }
        return new AgentBuilder(activity);
    }

    /**
     * Goes one page back in the WebView's history; false when there is none.
     */
    public boolean back() {
        // Back only steps through the page history in this stub; AgentWeb's own back handling
        // first leaves a full-screen video view, if one is showing, before going back a page.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The back key goes back in the page history; true when it was used for that.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    // ---------------------------------------------------------------- builder chain

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The view group the web page is added to, with these layout params.
         */
        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder commonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        /**
         * Shows the page's loading progress as a line of this colour along the top.
         */
        public CommonBuilder useDefaultIndicator(int color) {
            commonBuilder.indicatorColor = color;
            return commonBuilder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;
        private android.webkit.WebChromeClient webChromeClient;
        private android.webkit.WebViewClient webViewClient;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new NullPointerException("ViewGroup is null,Please check your parameters .");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            ready = true;
            return this;
        }

        /**
         * Loads the url (if any) and hands out the AgentWeb.
         */
        public AgentWeb go(String url) {
            if (!ready) {
                ready();
            }
            if (!TextUtils.isEmpty(url)) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    // ---------------------------------------------------------------- parts

    public class JsInterfaceHolder {
        /**
         * Makes the object's @JavascriptInterface methods callable from the page as window.name.
         */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        /**
         * Calls the page's JavaScript function with the given arguments (JSON objects/arrays are
         * passed as they are, anything else as a string).
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    String param = params[i];
                    if (isJson(param)) {
                        js.append(param);
                    } else {
                        js.append('"').append(param == null ? "" : param.replace("\\", "\\\\")
                                .replace("\"", "\\\"").replace("\n", "\\n")).append('"');
                    }
                    if (i != params.length - 1) {
                        js.append(" , ");
                    }
                }
            }
            js.append(')');
            final String script = js.toString();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
            }
        }

        private boolean isJson(String param) {
            if (param == null) {
                return false;
            }
            String trimmed = param.trim();
            return (trimmed.startsWith("{") && trimmed.endsWith("}"))
                    || (trimmed.startsWith("[") && trimmed.endsWith("]"));
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        /**
         * Stops the page, takes the WebView out of its parent and frees it.
         */
        public void onDestroy() {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webParent.getParent();
            if (parent != null) {
                parent.removeView(webParent);
            }
            webParent.removeAllViews();
            webView.destroy();
        }
    }

    public class UrlLoader {
        public void reload() {
            webView.reload();
        }

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    // ---------------------------------------------------------------- internals

    /**
     * The page client used when the caller gives none: http(s) stays in the page, other schemes go
     * to their apps.
     */
    private static class DefaultWebClient extends android.webkit.WebViewClient {
        private final Context context;

        DefaultWebClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String scheme = uri == null ? null : uri.getScheme();
            if (scheme == null || "http".equals(scheme) || "https".equals(scheme)
                    || "file".equals(scheme) || "about".equals(scheme) || "data".equals(scheme)
                    || "javascript".equals(scheme)) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // no app handles this scheme: the link does nothing
            }
            return true;
        }
    }

    /**
     * Moves the progress line and passes the callbacks on to the caller's chrome client.
     */
    private static class ChromeClient extends android.webkit.WebChromeClient {
        /**
         * Only the callbacks overridden below reach this delegate, so others, such as
         * onCreateWindow or onConsoleMessage, get the framework's defaults here, whereas AgentWeb
         * passes every WebChromeClient callback on to the caller's client.
         */
        private final android.webkit.WebChromeClient delegate;
        private final IndicatorView indicator;

        ChromeClient(android.webkit.WebChromeClient delegate, IndicatorView indicator) {
            this.delegate = delegate != null ? delegate : new android.webkit.WebChromeClient();
            this.indicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
            }
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            delegate.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // With no chrome client given, the delegate is a plain WebChromeClient, whose
            // onShowFileChooser returns false, so a page's file input opens nothing; AgentWeb
            // instead opens a file chooser of its own.
            return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return delegate.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return delegate.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return delegate.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            delegate.onPermissionRequest(request);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            delegate.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            delegate.onHideCustomView();
        }
    }

    /**
     * A line along the top whose length follows the page's progress; it disappears when loaded.
     */
    private static class IndicatorView extends View {
        private final Paint paint = new Paint();
        private int progress;

        IndicatorView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        void setProgress(int newProgress) {
            progress = Math.max(0, Math.min(newProgress, 100));
            setVisibility(progress >= 100 ? GONE : VISIBLE);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
