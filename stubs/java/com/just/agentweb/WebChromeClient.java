// Stands in for AgentWeb (com.just.agentweb.WebChromeClient).
package com.just.agentweb;

/**
 * The browser-UI callbacks an AgentWeb user may override (android.webkit.WebChromeClient's); the
 * page's progress still drives AgentWeb's indicator.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
