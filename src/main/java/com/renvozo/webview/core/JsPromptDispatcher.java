package com.renvozo.webview.core;

/**
 * Hands the prompt messages that carry the results of JavascriptExecutor scripts back to it.
 */
class JsPromptDispatcher {

    private final JavascriptExecutor executor;

    JsPromptDispatcher(JavascriptExecutor executor) {
        this.executor = executor;
    }

    static boolean canHandle(String message) {
        return JavascriptExecutor.isJsExecuteMessage(message);
    }

    void dispatch(String message, String value) {
        executor.handleResult(message, value);
    }
}
