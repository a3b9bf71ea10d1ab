// Stands in for AgentWeb (com.just.agentweb.WebViewClient).
package com.just.agentweb;

/**
 * The page-loading callbacks an AgentWeb user may override (android.webkit.WebViewClient's).
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
