package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

public class FinishProtocol extends AccountSdkJsFunBase {

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView commonWebView) {
        // Reports the message as handled even when no callback is registered.
        Callback2 callback2 = getCallback();
        if (callback2 != null) {
            callback2.onBacking();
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
