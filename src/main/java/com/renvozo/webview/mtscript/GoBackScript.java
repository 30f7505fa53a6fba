/*
 * Defines the goBack command name. Its execute does no work and returns false, and the command is
 * marked asynchronous.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

/**
 * 文 件 名: GoBackScript
 * 内容摘要: goBack
 */
public class GoBackScript extends BaseScript {
    public GoBackScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    public static final String NAME = "goBack";

    @Override
    public boolean execute() {

        return false;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }
}
