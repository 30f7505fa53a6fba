/*
 * Decides which web view navigations the fragment handles natively. A URI is considered only when
 * its scheme equals the value of the fragment's getPageUrl(), and then the fragment's
 * shouldInterceptUrl decides. Page and download interception are always declined. The two URI
 * hooks differ in their fallback: shouldOverrideLoad returns the fragment's answer as it is, while
 * shouldInterceptUri also swallows matching URIs that the fragment rejects.
 */
package com.renvozo.library.account.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.callback.WebViewListener;
import com.renvozo.webview.core.CommonWebView;

class SchemeUrlLoadingListener implements WebViewListener {
    final AbstractAccountSdkWebViewFragment fragment;

    SchemeUrlLoadingListener(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideLoad(CommonWebView commonWebView, Uri uri) {
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logDebug("WebView shouldOverrideUrlLoading url is " + uri);
        }
        String protocol = uri.getScheme();
        String pageScheme = this.fragment.getPageUrl();
        // A null or empty page value matches no scheme, so in that case every load proceeds
        // normally.
        if (!TextUtils.isEmpty(pageScheme) && pageScheme.equals(protocol)) {
            return this.fragment.shouldInterceptUrl(uri.toString());
        }
        return false;
    }

    @Override
    public boolean shouldInterceptPage(CommonWebView commonWebView) {
        return false;
    }

    @Override
    public boolean shouldInterceptUri(CommonWebView commonWebView, Uri uri) {
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logDebug("WebView shouldOverrideUrlLoading url is " + uri);
        }
        boolean shouldOverrideUrl = false;
        String protocol = uri.getScheme();
        String pageScheme = this.fragment.getPageUrl();
        if (TextUtils.isEmpty(pageScheme) || !pageScheme.equals(protocol)) {
            return false;
        }
        shouldOverrideUrl = this.fragment.shouldInterceptUrl(uri.toString());
        // A matching URI that the fragment declines is still reported as intercepted, so the web
        // view does not load it. It is only logged as abandoned.
        if (!shouldOverrideUrl) {
            if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
                AccountSdkLog.logDebug("Protocol abandoned");
            }
            shouldOverrideUrl = true;
        }
        return shouldOverrideUrl;
    }

    @Override
    public boolean shouldInterceptDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        return false;
    }
}
