/*
 * Carries a script result and its callback to the thread that JavascriptExecutor posts to through
 * ThreadUtils, then calls onResult there.
 */
package com.renvozo.webview.core;

class JsResultRunnable implements Runnable {
    final JavascriptExecutor executor;
    final JsResultCallback callback;
    final String result;

    JsResultRunnable(JavascriptExecutor executor, JsResultCallback callback, String msg) {
        this.executor = executor;
        this.callback = callback;
        this.result = msg;
    }

    @Override
    public void run() {
        this.callback.onResult(result);
    }
}
