package com.renvozo.webview.callback;

import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public interface WebViewListener {
	boolean shouldOverrideLoad(CommonWebView webView, Uri uri);
	boolean shouldInterceptUri(CommonWebView webView, Uri uri);
	boolean shouldInterceptPage(CommonWebView webView);
	boolean shouldInterceptDownload(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength);
}
