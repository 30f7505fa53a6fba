package com.renvozo.webview.mtscript;

import com.renvozo.webview.callback.CommonWebViewBridge;

class ShareResultListener implements CommonWebViewBridge.ResultCallback {
    final SharePageInfoCallback owner;

    ShareResultListener(SharePageInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String shareType) {
        String resultScript = JsScriptFactory.buildPostMessageScript(owner.script.getHandler(), "{type:'" + shareType + "'}");
        owner.script.evaluateJs(resultScript);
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
