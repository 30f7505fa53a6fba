/*
 * Hooks that a CommonWebView asks about: the four boolean methods let the host take over a load, a
 * URI, a page or a download. The three page-lifecycle callbacks default to empty bodies, so
 * implementers override only what they use.
 */
package com.renvozo.webview.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.tencent.smtt.sdk.WebView;

public interface WebViewListener {
	boolean shouldOverrideLoad(CommonWebView webView, Uri uri);
	boolean shouldInterceptUri(CommonWebView webView, Uri uri);
	boolean shouldInterceptPage(CommonWebView webView);
	boolean shouldInterceptDownload(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength);

	default void onPageStarted(WebView webView, String url, Bitmap favicon) {
	}

	default void onPageFinished(WebView webView, String url) {
	}

	default void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
	}
}
