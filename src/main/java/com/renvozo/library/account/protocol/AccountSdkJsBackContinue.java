/*
 * Handles the accountBacking command by telling the registered callback that the web view is ready
 * to show.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class AccountSdkJsBackContinue extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        // A null activity makes the command count as unhandled, and the callback is not notified.
        if (activity == null) {
            return false;
        }
        if (getCallback() != null) {
            getCallback().onReadyShowWebView();
        }
        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }

    public static class Model implements UnProguard {
    }
}
