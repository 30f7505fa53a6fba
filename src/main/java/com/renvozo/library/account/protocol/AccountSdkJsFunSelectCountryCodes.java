/*
 * Handles accountSelectCountryCallingCodes by saving the handler query value in a static field and
 * registering a CountryCodeCallback on a new bridge for the page's reply. Because callbackHandler
 * is static, each call overwrites the name stored by the previous one.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * 选择国籍
 * <p>
 * mtcommand://accountSelectCountryCallingCodes?
 * handler=
 */
public class AccountSdkJsFunSelectCountryCodes extends AccountSdkJsFunBase {

    public static String HANDLER_KEY = "handler";
    public static String callbackHandler = null;

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        callbackHandler = getQueryParam(uri, HANDLER_KEY);

        ProtocolJsBridge bridge = new ProtocolJsBridge(activity, webView, uri);
        bridge.register(new CountryCodeCallback(this, bridge, Model.class));
        return true;
    }

    @Override
    public void onEnter(Uri uri) {
    }

    @Override
    public void onExit(Uri uri) {
    }

    public static class Model implements UnProguard {
        public String country;
    }
}
