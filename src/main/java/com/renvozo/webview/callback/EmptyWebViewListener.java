/*
 * A listener whose four decision hooks all return false, so nothing is overridden or intercepted.
 * In DownloadDelegate, this false lets the built-in download go ahead; subclasses override only
 * the hooks they need.
 */
package com.renvozo.webview.callback;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class EmptyWebViewListener implements WebViewListener {

    @Override
    public boolean shouldOverrideLoad(CommonWebView webView, Uri uri) {
        return false;
    }

    @Override
    public boolean shouldInterceptUri(CommonWebView commonWebView, Uri uri) {
        return false;
    }

    @Override
    public boolean shouldInterceptPage(CommonWebView commonWebView) {
        return false;
    }

    @Override
    public boolean shouldInterceptDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        return false;
    }

}
