/*
 * Handles the countPage command: execute passes CountPageCallback with the Model class to
 * parseParams, and Model carries a type and a page_id string. Being asynchronous, repeated calls
 * are never filtered by the dispatcher.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * Count Page Id
 */

public class MTCommandCountPageScript extends BaseScript {

    public static final String COMMAND_NAME = "countPage";

    public MTCommandCountPageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new CountPageCallback(this, MTCommandCountPageScript.Model.class));
        return true;
    }

    public static class Model implements UnProguard {
        public String type;
        public String page_id;
    }
}
