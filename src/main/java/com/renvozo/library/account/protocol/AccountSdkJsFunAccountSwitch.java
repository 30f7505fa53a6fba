/*
 * Handles the accountSetTitleBarRightButton command. handle stores the page's handler name in a
 * static field, then either registers an AccountSwitchCallback on the bridge or reads remove, text
 * and disabled from the query and passes them to the callback.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * accountSetTitleBarRightButton：设置导航栏右侧按钮
 */
public class AccountSdkJsFunAccountSwitch extends AccountSdkJsFunBase {
    /**
     * Static and public, so it is shared across instances and replaced by each handle call.
     */
    public static String handler;
    public static String KEY_HANDLER = "handler";
    private final String KEY_REMOVE = "remove";
    private final String KEY_TEXT = "text";
    private final String KEY_DISABLED = "disabled";

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        handler = getQueryParam(uri, KEY_HANDLER);
        if (bridge.hasHandler()) {
            bridge.register(new AccountSwitchCallback(this, bridge, Model.class));
        } else {

            String remove = getQueryParam(uri, KEY_REMOVE);
            String text = getQueryParam(uri, KEY_TEXT);
            String disabled = getQueryParam(uri, KEY_DISABLED);
            updateRightButton(remove, text, disabled);
        }
        return true;
    }


    /**
     * The three values are passed to onOpenZmxy as raw strings, without parsing into booleans.
     * Nothing happens when no callback is bound.
     */
    void updateRightButton(String remove, String text, String disabled) {
        AccountSdkLog.logDebug("WebViewRightTitle：" + remove + text + disabled);
        if (getCallback() != null) {
            getCallback().onOpenZmxy(remove, text, disabled);
        }
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }

    /**
     * Field names match the query keys, so the bridge path receives the same three values.
     */
    public static class Model implements UnProguard {
        public String remove;
        public String text;
        public String disabled;
    }
}
