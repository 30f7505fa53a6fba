/*
 * Bundles an Activity, a CommonWebView and a URL that are set once in the constructor. There are
 * getters but no setters, so the references do not change after construction.
 */
package com.renvozo.library.account.holder;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;

public class WebViewContext {

    private Activity activity;

    private CommonWebView webView;

    private String url;

    public WebViewContext(final Activity activity, final CommonWebView webView, final String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }

    public CommonWebView getWebView() {
        return webView;
    }
}
