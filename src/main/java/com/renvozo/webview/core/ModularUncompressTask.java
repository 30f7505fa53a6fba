/*
 * Runnable that reacts to one module-unpacking state. Caching through the bridge is switched on at
 * the state logged as zipping and off at success or failure. On success, the stored flag is first
 * reported to CommonWebView.onModularUncompressSuccess, and caching is turned off afterwards.
 */
package com.renvozo.webview.core;

import com.renvozo.webview.utils.WebViewUtils;

class ModularUncompressTask implements Runnable {
	final int state;
	final boolean success;
    final CommonWebView webView;

	ModularUncompressTask(CommonWebView view, int uncompressState, boolean isSuccess) {
        webView = view;
		state = uncompressState;
		success = isSuccess;
	}

	public void run() {
		// Any other state value does nothing; a null bridge skips only the cache switch.
		switch (state) {
		case 1003: {
			WebViewUtils.logInfo("CommonWebView", "MODULAR_UNCOMPRESS_ZIPPING");
			if (webView.webViewBridge != null) {
				webView.webViewBridge.setCacheEnabled(webView.getContext(), true);
			}
			break;
		}
		case 1004: {
			WebViewUtils.logVerbose("CommonWebView", "MODULAR_UNCOMPRESS_SUCCESS");
			CommonWebView.onModularUncompressSuccess(this.webView, this.success);
			if (this.webView.webViewBridge != null) {
				this.webView.webViewBridge.setCacheEnabled(this.webView.getContext(), false);
			}

			break;
		}
		case 1005: {
			WebViewUtils.logDebug("CommonWebView", "MODULAR_UNCOMPRESS_FAILED");
			if (this.webView.webViewBridge != null) {
				this.webView.webViewBridge.setCacheEnabled(this.webView.getContext(), false);
			}
			break;
		}
		}
	}
}
