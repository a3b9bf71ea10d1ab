// Stands in for AgentWeb (com.just.agentweb.AgentWebConfig).
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;

/**
 * Cookie and cache settings shared by every AgentWeb.
 */
public class AgentWebConfig {

    static final String AGENTWEB_CACHE_PATCH = "agentweb-cache";

    /**
     * Sets a cookie ("name=value") for the url's site and writes it to storage.
     */
    public static void syncCookie(String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
        cookieManager.flush();
    }

    public static void removeAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Deletes the web pages' disk cache (the WebView cache folders under the app's cache folder).
     */
    public static void clearDiskCache(Context context) {
        File cacheDir = context.getCacheDir();
        clearFolder(new File(cacheDir, AGENTWEB_CACHE_PATCH));
        clearFolder(new File(cacheDir, "WebView"));
        clearFolder(new File(cacheDir, "org.chromium.android_webview"));
    }

    private static void clearFolder(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearFolder(child);
            }
            child.delete();
        }
    }
}
