/*
 * Answers a web-page call by invoking onBacking on the registered JsFunCallback, if there is one,
 * and always reports the call as handled. The enter and exit hooks are empty.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class FinishProtocol extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView commonWebView) {
        JsFunCallback callback = getCallback();
        if (callback != null) {
            callback.onBacking();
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
