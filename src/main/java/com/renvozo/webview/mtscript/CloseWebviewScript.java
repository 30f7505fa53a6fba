/*
 * Command that finishes the hosting activity when the page asks to close it.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

/**
 * 文 件 名: CloseWebviewScript
 * 内容摘要: closeWebview
 */
public class CloseWebviewScript extends BaseScript {
    public CloseWebviewScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    public static final String NAME = "closeWebview";

    @Override
    public boolean execute() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

        // Returns true even when the activity is already gone, so the command counts as handled
        // either way.
        return true;
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }
}
