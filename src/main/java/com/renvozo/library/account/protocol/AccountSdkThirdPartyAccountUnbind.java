/*
 * Handles accountThirdPartyAccountUnbind by always registering a ThirdPartyUnbindCallback on a
 * fresh bridge, with no query-string path, and reporting the command as handled. Whatever the page
 * sends is left to that callback.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * 三方账号解绑
 * <p>
 * mtcommand://accountThirdPartyAccountUnbind?
 * type=
 */
public class AccountSdkThirdPartyAccountUnbind extends AccountSdkJsFunBase {

    /**
     * 序列化类型 如:type=
     */
    private static final String TYPE_KEY = "type";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        bridge.register(new ThirdPartyUnbindCallback(this, bridge, Model.class, activity));
        return true;
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }

    public static class Model implements UnProguard {
        // doNothing() 不需要model
    }
}
