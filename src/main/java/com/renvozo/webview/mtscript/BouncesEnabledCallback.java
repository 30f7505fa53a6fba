/*
 * Handles bounces-enabled parameters. It passes model.value to the bridge's setCacheEnabled only
 * when both the bridge and the activity exist, and then always posts the plain callback to the
 * page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;

import com.renvozo.webview.callback.CommonWebViewBridge;

class BouncesEnabledCallback extends BaseScript.ModelHandler<MTCommandBouncesEnabledScript.Model> {
    final MTCommandBouncesEnabledScript script;

    BouncesEnabledCallback(MTCommandBouncesEnabledScript script, Class aModelClass) {
        // The qualified super call binds this inner handler to the script and runs the debug-mode
        // model check.
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    public void onModelParsed(MTCommandBouncesEnabledScript.Model model) {
        final Activity activity = script.getActivity();
        final CommonWebViewBridge handler = script.scriptHandler;
        if (handler != null && activity != null) {
            handler.setCacheEnabled(activity, model.value);
        }

        script.evaluateJs(script.buildCallbackJs());
    }
}
