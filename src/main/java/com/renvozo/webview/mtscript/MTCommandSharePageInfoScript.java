/*
 * Handles sharePageInfo. execute passes the parameters to a SharePageInfoCallback typed to Model,
 * and the script reports itself as synchronous. The model holds the link, image, title and
 * description from the page; this class only declares them.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandSharePageInfoScript extends BaseScript {
    public static final String NAME = "sharePageInfo";

    public MTCommandSharePageInfoScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        parseParams(new SharePageInfoCallback(this, Model.class));
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    public static class Model implements UnProguard {
        public String link;
        public String image;
        public String title;
        public String description;
    }
}
