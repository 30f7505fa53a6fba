/*
 * Wraps one CommonWebView.loadUrl call so it can be queued and run later. The view and URL are
 * fixed at construction.
 */
package com.renvozo.library.account.protocol;

import com.renvozo.webview.core.CommonWebView;

class LoadUrlRunnable implements Runnable  {
    private final AccountSdkJsFunAccountNotice notice;
    private final CommonWebView view;
    private final String url;

    LoadUrlRunnable(AccountSdkJsFunAccountNotice notice, CommonWebView view, String url) {
        this.notice = notice;
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        view.loadUrl(url);
    }
}
