/*
 * Handles accountCloseWebView by finishing the hosting activity when one is given. It returns
 * true, meaning handled, even when the activity is null.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class AccountSdkJsFunCloseWebView extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    @Override
    public void onEnter(Uri uri) {

    }

    @Override
    public void onExit(Uri uri) {

    }
}
