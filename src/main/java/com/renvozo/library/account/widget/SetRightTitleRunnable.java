/*
 * Runnable posted by setRightTitle that makes the right title visible, sets its text and picks its
 * colour from the flag string.
 */
package com.renvozo.library.account.widget;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.account.R;

class SetRightTitleRunnable implements Runnable {
    final AccountSdkTopBar topBar;
    final CharSequence text;
    final String rightTitleFlag;

    SetRightTitleRunnable(AccountSdkTopBar topBar, CharSequence text, String rightTitle1) {
        this.topBar = topBar;
        this.text = text;
        this.rightTitleFlag = rightTitle1;
    }

    @Override
    public void run() {
        topBar.rightTitleView.setVisibility(View.VISIBLE);
        topBar.rightTitleView.setText(text);
        // Flag 1 uses account_color_dddddd. An empty flag or any other number uses color333333 and
        // sets the shared rightTitleHighlighted flag. A non-numeric flag makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(rightTitleFlag) && Integer.parseInt(rightTitleFlag) == 1) {
            topBar.rightTitleView
                    .setTextColor(
                    topBar.getResources()
                            .getColor(R.color.account_color_dddddd));
        } else {
            AccountSdkTopBar.rightTitleHighlighted = true;
            topBar.rightTitleView.setTextColor(
                    topBar.getResources().getColor(R.color.color333333));
        }
    }
}
