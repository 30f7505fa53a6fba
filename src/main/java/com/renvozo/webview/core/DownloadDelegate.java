/*
 * Decides what happens when the web view starts a download. APK URLs are dropped while the view
 * disallows them, the view's listener may take the download over, and otherwise DownloadHelper
 * downloads the URL and reports to the view's downloadListener.
 */
package com.renvozo.webview.core;

import com.renvozo.webview.download.DownloadHelper;
import com.renvozo.webview.utils.WebViewUtils;

class DownloadDelegate {

    final CommonWebView webView;

    DownloadDelegate(CommonWebView view) {
        webView = view;
    }

    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // The APK check runs first, so the listener never sees a blocked APK.
        if (!webView.canDownloadApk && WebViewUtils.isApkUrl(url)) {
            WebViewUtils.logWarning("CommonWebView", "current can not download apk file!");
            return;
        }

        if (webView.webViewListener == null
                || !webView.webViewListener.shouldInterceptDownload(url, userAgent, contentDisposition,
                mimetype, contentLength)) {
            DownloadHelper.downloadApkWithListener(url, webView.downloadListener);
        }
    }
}
