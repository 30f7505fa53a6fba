/*
 * Chrome client for the account web view fragment that keeps a reference to its fragment and adds
 * no behaviour to CommonWebChromeClient.
 */
package com.renvozo.library.account.fragment;

import com.renvozo.webview.core.CommonWebChromeClient;

class FragmentWebViewClient extends CommonWebChromeClient {
    final AbstractAccountSdkWebViewFragment fragment;

    FragmentWebViewClient(AbstractAccountSdkWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
