package com.renvozo.library.account.quicklogin;

class LoadUrlRunnable implements Runnable {
    final QuickLoginErrorRunnable errorRunnable;
    final String url;

    LoadUrlRunnable(QuickLoginErrorRunnable errorRunnable, String str) {
        this.errorRunnable = errorRunnable;
        this.url = str;
    }

    @Override
    public void run() {
        this.errorRunnable.webView.loadUrl(this.url);
    }
}
