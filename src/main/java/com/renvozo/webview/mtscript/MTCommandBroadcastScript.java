/*
 * Handles the broadcast command. BroadcastCallback is handed to parseParams with the Model class,
 * and sendBroadcast turns a Model into an Android broadcast intent, logs it, then evaluates the
 * page's callback script.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebViewUtils;

/**
 * Broadcast
 */
public class MTCommandBroadcastScript extends BaseScript {

    public static final String COMMAND_NAME = "broadcast";

    public static final String SOURCE_URL_KEY = "source_url";

    public MTCommandBroadcastScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean execute() {
        parseParams(new BroadcastCallback(this, Model.class));
        return true;
    }

    /**
     * 网页消息透传
     */
    protected boolean sendBroadcast(Model model) {
        // Only actions starting with "com.renvozo" are sent. An empty or null action, or any other
        // prefix, sends nothing and runs no JS callback, yet true is still returned.
        if (!TextUtils.isEmpty(model.action) && model.action.startsWith("com.renvozo")) {
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(model.action);
                    // A null data field leaves out the "data" extra instead of putting null.
                    if (model.data != null) {
                        intent.putExtra("data", model.data);
                    }
                    CommonWebView webView = getWebView();
                    String sourceUrl = null;

                    // sourceUrl is still null at this point, so source_url is put as null and the
                    // log line prints "url: null".
                    intent.putExtra(SOURCE_URL_KEY, sourceUrl);
                    activity.sendBroadcast(intent);

                    WebViewUtils.logInfo("MTScript", "send broadcast - action:" + model.action + " data:" + model.data + " url: " + intent.getStringExtra(SOURCE_URL_KEY));

                    evaluateJs(buildCallbackJs());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static class Model implements UnProguard {
        public String action;
        public String data;
    }
}
