/*
 * Handles the setWebViewBouncesEnabled command: execute passes a BouncesEnabledCallback built with
 * the Model class to parseParams, and Model carries a single boolean value.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

/**
 * bounces 功能
 * 通过 mtcommand://setWebViewBouncesEnabled 调用
 */
public class MTCommandBouncesEnabledScript extends BaseScript {

    public static final String COMMAND_NAME = "setWebViewBouncesEnabled";

    public MTCommandBouncesEnabledScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * Returning false means the dispatcher never runs its 500 ms repeat check for this command.
     */
    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new BouncesEnabledCallback(this,MTCommandBouncesEnabledScript.Model.class));
        return true;
    }

    public static class Model implements UnProguard {
        boolean value;
    }
}
