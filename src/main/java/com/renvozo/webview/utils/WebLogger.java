package com.renvozo.webview.utils;

/**
 * Receives the web view's log lines that the host wants to keep (see WebViewUtils.setLogger).
 */
public interface WebLogger {

    void log(String tag, String message);
}
