/*
 * Reports the outcome of a page-info share to the page through the owning callback's script.
 * onResult posts {type:'...'} with shareType unescaped, onCancel runs the plain callback, and
 * onComplete sends result code 110.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.callback.CommonWebViewBridge;

class ShareResultListener implements CommonWebViewBridge.ResultCallback {
    final SharePageInfoCallback owner;

    ShareResultListener(SharePageInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String shareType) {
        owner.script.evaluateJs(JsScriptFactory.buildPostMessageScript(owner.script.getHandler(), "{type:'" + shareType + "'}"));
    }

    @Override
    public void onCancel() {
        owner.script.evaluateJs(owner.script.buildCallbackJs());
    }

    @Override
    public void onComplete() {
        owner.script.evaluateJs(JsScriptFactory.buildResultScript(owner.script.getHandler(), 110));
    }
}
