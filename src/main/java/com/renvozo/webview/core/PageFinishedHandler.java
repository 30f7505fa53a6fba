/*
 * Handles the string result of a script check on a finished page; only the exact text "true" makes
 * the owning client run doInitJsWebPage.
 */
package com.renvozo.webview.core;

import com.renvozo.webview.utils.WebViewUtils;

class PageFinishedHandler implements JsResultCallback {

	final CommonWebViewClient host;


	PageFinishedHandler(CommonWebViewClient client) {
		this.host = client;
	}

    @Override
	public void onResult(String result) {
		WebViewUtils.logInfo("CommonWebViewClient", "onPageFinished: This page already inject MTJs : " + result);
		if ("true".equals(result)) {
			this.host.doInitJsWebPage();
		}

	}
}
