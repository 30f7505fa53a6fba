/*
 * Loads a URL or javascript: script into the web view held by a QuickLoginErrorRunnable. That
 * runnable posts it to the same web view.
 */
package com.renvozo.library.account.quicklogin;

class LoadUrlRunnable implements Runnable {
    final QuickLoginErrorRunnable errorRunnable;
    final String url;

    LoadUrlRunnable(QuickLoginErrorRunnable errorRunnable, String url) {
        this.errorRunnable = errorRunnable;
        this.url = url;
    }

    @Override
    public void run() {
        this.errorRunnable.webView.loadUrl(this.url);
    }
}
