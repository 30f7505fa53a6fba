/*
 * Runs JavaScript expressions through a prompt round trip and hands each result to the callback
 * registered for it. execute stores the callback under an increasing numeric key and loads a
 * javascript: URL that calls prompt with "PREFIX#key" as the message and the script's value as the
 * default text. handleResult parses that key back out, removes the callback and posts the
 * unescaped result through ThreadUtils.
 */
package com.renvozo.webview.core;

import android.text.TextUtils;

import com.renvozo.webview.utils.ThreadUtils;
import com.renvozo.webview.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

public class JavascriptExecutor {
    private static final String TAG = "CommonWebView[JavascriptExecutor]";

    public static final String PREFIX = "MTJs:commonJsExecute";
    private Map<String, JsResultCallback> callbacks = new HashMap<String, JsResultCallback>();
    /**
     * Keys start at 1 and restart after clear, which also drops pending callbacks without calling
     * them.
     */
    private long counter = 0;

    public void execute(CommonWebView broadWebView, final String script, JsResultCallback callback) {
        long count = ++counter;
        String pk = String.valueOf(count);
        callbacks.put(pk, callback);
        WebViewUtils.logInfo(TAG, "put key:" + pk + " [" + hashCode() + "]");
        // The script is inserted unquoted as prompt's second argument, so it must be a single
        // JavaScript expression.
        broadWebView.loadUrl("javascript:prompt('" + JavascriptExecutor.PREFIX + "#" + pk + "',"+script+")");
    }

    public void clear() {
        WebViewUtils.logInfo(TAG, "clear");
        callbacks.clear();
        counter = 0;
    }

    public boolean handleResult(String msg, String message) {
        boolean intercepted = false;
        if (!TextUtils.isEmpty(msg) && msg.startsWith(PREFIX)) {
            // Example: "MTJs:commonJsExecute#3" splits into the prefix and "3"; a message with
            // another '#' gives more than two parts and is not intercepted. A prefixed message
            // whose callback is gone still returns true.
            String[] parts = msg.split("#");
            if (parts.length != 2) {
                return false;
            }
            String pk = parts[1];
            String result = WebViewUtils.unescapeUnicode(message);
            WebViewUtils.logVerbose(TAG, "[" + pk + "]onReceiveValue:" + result);

            WebViewUtils.logInfo(TAG, "remove key:" + pk + " [" + hashCode() + "]");
            JsResultCallback callback = callbacks.remove(pk);
            if (callback != null) {
                ThreadUtils.post(new JsResultRunnable(this, callback, result));
            } else {
                WebViewUtils.logWarning(TAG, "callback is null");
            }
            intercepted = true;
        }

        return intercepted;
    }

    public static boolean isJsExecuteMessage(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith(JavascriptExecutor.PREFIX);
    }
}
