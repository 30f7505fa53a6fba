/*
 * Runnable that loads a URL into the WebView held by the given script, doing nothing when that
 * reference returns null.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.core.CommonWebView;

class LoadUrlTask implements Runnable {
    final BaseScript script;
    final String url;

    LoadUrlTask(BaseScript script, String url) {
        this.script = script;
        this.url = url;
    }

    @Override
    public void run() {
        CommonWebView webView = script.webViewRef.get();
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
