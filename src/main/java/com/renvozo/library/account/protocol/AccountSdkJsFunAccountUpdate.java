/*
 * Handles the accountUpdateAccountList command. It keeps the page's handler name in a static
 * field, then either registers an AccountUpdateCallback on the bridge or forwards the type, index
 * and data query values to the callback.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * accountUpdateAccountList：账号列表更新事件
 */
public class AccountSdkJsFunAccountUpdate extends AccountSdkJsFunBase {

    /**
     * Static and shared, overwritten on every handle call.
     */
    public static String handler;
    public static String KEY_HANDLER = "handler";
    private final String KEY_TYPE = "type";
    private final String KEY_INDEX = "index";
    private final String KEY_DATA = "data";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        handler = getQueryParam(uri, KEY_HANDLER);
        if (bridge.hasHandler()) {
            bridge.register(new AccountUpdateCallback(this, bridge, Model.class));
        } else {
            String type = getQueryParam(uri, KEY_TYPE);
            String index = getQueryParam(uri, KEY_INDEX);
            String data = getQueryParam(uri, KEY_DATA);
            dispatchUpdate(type, index, data);
        }
        return true;
    }

    /**
     * All three values reach onRightButtonSet unparsed, so index stays a string. Without a bound
     * callback the update is dropped.
     */
    void dispatchUpdate(String type, String index, String data) {
        if (getCallback() != null) {
            getCallback().onRightButtonSet(type, index, data);
        }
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
