/*
 * Click handler for a clickable text span. When the network is available, it starts the agreement
 * check and login with the stored request type, platform and history flag. Otherwise it shows a
 * network-error toast on the UI thread.
 */
package com.renvozo.library.account.quicklogin;

import android.app.Activity;
import android.view.View;

import com.renvozo.library.account.login.widget.ColorClickableSpan;
import com.renvozo.library.account.util.NetworkUtil;

final class NetworkCheckClickListener implements ColorClickableSpan.SpanClickListener<ColorClickableSpan> {
    final Activity activity;
    final boolean fromHistory;
    final String platform;
    final int requestType;

    NetworkCheckClickListener(Activity activity, int requestType, String platform, boolean fromHistory) {
        this.activity = activity;
        this.requestType = requestType;
        this.platform = platform;
        this.fromHistory = fromHistory;
    }

    @Override
    public void onSpanClick(View widget, ColorClickableSpan colorClickableSpan) {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            AgreementHelper.checkAgreementAndLogin(this.activity, this.requestType, this.platform, this.fromHistory);
        } else {
            // The toast runnable reads the activity back from this listener.
            this.activity.runOnUiThread(new NetworkErrorToastRunnable(this));
        }
    }
}
