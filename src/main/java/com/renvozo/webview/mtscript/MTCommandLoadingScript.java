/*
 * Handles the loading command. execute passes the parameters to a LoadingCallback typed to Model,
 * and the script reports itself as asynchronous. The model carries a single show flag sent by the
 * page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandLoadingScript extends BaseScript {

    public static final String NAME = "loading";

    public MTCommandLoadingScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        parseParams(new LoadingCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    public static class Model implements UnProguard {
        public boolean show;
    }
}
