/*
 * Handles a failed quick login on the UI thread. It closes the loading dialog and counts the
 * failure in the shared QuickLoginUtil.errorCount. For request type 0 it then asks the web view to
 * run the login-status script; for any other type it shows an error toast whose text changes after
 * repeated failures.
 */
package com.renvozo.library.account.quicklogin;

import android.app.Activity;
import android.widget.Toast;

import com.renvozo.library.account.R;
import com.renvozo.library.account.protocol.AccountSdkJsFunLoginAuth;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;

final class QuickLoginErrorRunnable implements Runnable {
    final Activity activity;
    final int requestType;
    final CommonWebView webView;

    QuickLoginErrorRunnable(Activity activity, int requestType, CommonWebView webView) {
        this.activity = activity;
        this.requestType = requestType;
        this.webView = webView;
    }

    @Override
    public void run() {
        QuickLoginUtil.dismissLoadingDialog(this.activity);
        QuickLoginUtil.errorCount++;
        // Type 0 equals QuickLoginUtil.TYPE_DEFAULT. With no web view, the failure is only logged.
        if (this.requestType == 0) {
            if (this.webView == null) {
                AccountSdkLog.logDebug("");
            } else {
                this.webView.post(new LoadUrlRunnable(this, AccountSdkJsFunLoginAuth.buildLoginStatusScript()));
            }
        } else if (QuickLoginUtil.errorCount < 3) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.accountsdk_login_quick_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.accountsdk_login_quick_error_more), Toast.LENGTH_SHORT).show();
        }
    }
}
