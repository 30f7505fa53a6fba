/*
 * Serves as the BaseScript through which the callbacks in this package are built and registered.
 * register hands a handler to the base parseParams, execute always reports success, and
 * isSynchronous marks the script as asynchronous.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;
import com.renvozo.webview.utils.UnProguard;

public class ProtocolJsBridge extends BaseScript {

    public ProtocolJsBridge(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    public <T extends UnProguard> void register(ModelHandler<T> handler) {
        parseParams(handler);
    }

    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }
}
