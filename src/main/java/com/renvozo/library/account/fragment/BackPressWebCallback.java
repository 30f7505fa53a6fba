/*
 * Handles the page's answer to a back-press query. It reads the JavaScript result as a boolean and
 * finishes the hosting activity when the page answers false. Otherwise it dispatches the
 * '_account_backing_dispatch_' event into the page's WebviewJsBridge, so the web content handles
 * the back step itself.
 */
package com.renvozo.library.account.fragment;

import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.JsResultCallback;

class BackPressWebCallback implements JsResultCallback {
    final AbstractAccountSdkWebViewFragment fragment;

    BackPressWebCallback(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String value) {
        boolean handle = true;
        try {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so a null,
            // empty, "undefined" or any other result counts as false and finishes the activity.
            handle = Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!handle) {
            String host = null;
            if (0 != 0) {
                AccountSdkExtra extra = this.fragment.extra;
                if (extra != null && host != null && host.equals(extra.url)) {
                    if (this.fragment.getActivity() != null) {
                        this.fragment.getActivity().finish();
                    }
                    return;
                }
            } else if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().finish();
            }
            return;
        }
        if (AccountSdkLog.DebugLevel.NONE != AccountSdkLog.getDebugLevel()) {
            AccountSdkLog.logDebug("back " + value);
        }
        this.fragment.webView.loadUrl("javascript:WebviewJsBridge.dispatchEvent('_account_backing_dispatch_');");
    }
}
