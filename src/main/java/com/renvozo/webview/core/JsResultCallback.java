/*
 * Receives the string result of a script run by JavascriptExecutor.
 */
package com.renvozo.webview.core;

public interface JsResultCallback {
    public void onResult(String value);
}
