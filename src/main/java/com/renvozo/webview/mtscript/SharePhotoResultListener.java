/*
 * Reports the outcome of a SharePhotoTask to the page through the task's script. onResult posts
 * {type:'...'} with shareType inserted unescaped, onCancel runs the plain callback, and onComplete
 * sends result code 110.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.callback.CommonWebViewBridge;

class SharePhotoResultListener implements CommonWebViewBridge.ResultCallback {
    final SharePhotoTask task;

    SharePhotoResultListener(SharePhotoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String shareType) {
        task.script.evaluateJs(JsScriptFactory.buildPostMessageScript(task.script.getHandler(), "{type:'" + shareType + "'}"));
    }

    @Override
    public void onCancel() {
        task.script.evaluateJs(task.script.buildCallbackJs());
    }

    @Override
    public void onComplete() {
        task.script.evaluateJs(JsScriptFactory.buildResultScript(task.script.getHandler(), 110));
    }
}
