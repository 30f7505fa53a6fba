// Stand-in for the account server's third-party sign-in: the server is not reachable, so a platform token signs no one in.
package com.renvozo.library.account.open;

import android.app.Activity;

import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;

/**
 * Logs in to the account with the token that a platform's sign-in handed to the app.
 */
public final class PlatformLogin {

    private PlatformLogin() {
    }

    /** From an account web page: the result would return to webView under requestCode. */
    public static void login(Activity activity, CommonWebView webView, PlatformToken token, AccountSdkPlatform platform, int requestCode) {
        AccountSdkLog.logWarning("platform login (" + platform.getValue() + ") not available: no account server");
    }

    /** From the app's own login screen. */
    public static void login(Activity activity, PlatformToken token, AccountSdkPlatform platform) {
        login(activity, null, token, platform, 0);
    }
}
