/*
 * Forwards the JSON result of a JavaScript evaluation to the ModelHandler's parseJson.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.core.JsResultCallback;

class ResultForwarder implements JsResultCallback {
    final BaseScript script;
    final BaseScript.ModelHandler callback;

    ResultForwarder(BaseScript script, BaseScript.ModelHandler callback) {
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void onResult(String jsonResult) {
        callback.parseJson(jsonResult);
    }
}
