/*
 * Handles the top bar's margin messages: what 1, which equals MSG_SET_TITLE in AccountSdkTopBar,
 * triggers updateTitleMargin, and other codes are ignored.
 */
package com.renvozo.library.account.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class TopBarHandler extends Handler {
    final AccountSdkTopBar topBar;

    TopBarHandler(AccountSdkTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                // Missing keys give null, and a null title makes updateTitleMargin return without
                // any change.
                String title = data.getString("title");
                String rightTitle = data.getString("rightTitle");
                topBar.updateTitleMargin(title, rightTitle);
                break;
            default:
                break;
        }
    }
}
