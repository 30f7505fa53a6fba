/*
 * Passes model.show to the bridge's setDebugMode, then posts the plain callback to the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

import com.renvozo.webview.callback.CommonWebViewBridge;

class LoadingCallback extends BaseScript.ModelHandler<MTCommandLoadingScript.Model> {
    final MTCommandLoadingScript script;

    LoadingCallback(MTCommandLoadingScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandLoadingScript.Model model) {
        Activity activity = script.getActivity();
        // A collected activity returns before the bridge call, with no reply to the page.
        if (activity == null) {
            return;
        }
        CommonWebViewBridge handler = script.scriptHandler;
        if (handler != null) {
            handler.setDebugMode(activity, model.show);
        }

        script.evaluateJs(script.buildCallbackJs());
    }
}
