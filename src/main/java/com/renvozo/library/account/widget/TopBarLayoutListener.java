/*
 * Reports the left menu container's width to the top bar and requests a delayed margin
 * recalculation whenever that width changes.
 */
package com.renvozo.library.account.widget;

import android.text.TextUtils;
import android.view.View;

class TopBarLayoutListener implements View.OnLayoutChangeListener {
    final AccountSdkTopBar topBar;

    TopBarLayoutListener(AccountSdkTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int leftMenuWidth = right - left;

        // If the width matches the last reported one, nothing is sent, so layouts that keep the
        // width queue no message.
        if (topBar.leftMenuWidth == leftMenuWidth) return;

        topBar.leftMenuWidth = leftMenuWidth;

        if (topBar.titleView != null) {
            // An empty stored title is taken from the view's current text, for example text set
            // from the XML attribute.
            if (TextUtils.isEmpty(topBar.title)) {
                topBar.title = topBar.titleView.getText();
            }
            topBar.sendTitleMessage(topBar.title, topBar.rightTitle, true);
        }
    }
}
