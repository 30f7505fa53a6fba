/*
 * Web view client for the account fragment that keeps CommonWebViewClient's behaviour but answers
 * false to allowInitJsMoreThanOnce.
 */
package com.renvozo.library.account.fragment;

import com.renvozo.webview.core.CommonWebViewClient;

class NoRepeatJsInitBridge extends CommonWebViewClient {
    final AbstractAccountSdkWebViewFragment fragment;

    NoRepeatJsInitBridge(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean allowInitJsMoreThanOnce() {
        return false;
    }
}
