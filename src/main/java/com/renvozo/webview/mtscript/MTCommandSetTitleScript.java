/*
 * Handles setTitle. execute passes the parameters to a SetTitleCallback typed to Model, and the
 * script reports itself as asynchronous. The model's single content field carries the text from
 * the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandSetTitleScript extends BaseScript {
    public static final String NAME = "setTitle";

    public MTCommandSetTitleScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        parseParams(new SetTitleCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    public static class Model implements UnProguard {
        public String content;
    }
}
