/*
 * Runnable posted by setTitle that sets the title view's text; toString drops any spans the
 * CharSequence carried.
 */
package com.renvozo.library.account.widget;

class SetTitleRunnable implements Runnable {
    final AccountSdkTopBar topBar;
    final CharSequence text;

    SetTitleRunnable(AccountSdkTopBar topBar, CharSequence text) {
        this.topBar = topBar;
        this.text = text;
    }

    @Override
    public void run() {
        topBar.titleView.setText(text.toString());
    }
}
