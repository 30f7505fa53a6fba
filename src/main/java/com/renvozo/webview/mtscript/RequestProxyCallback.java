/*
 * Builds an MTCommandRequestProxyScript.Model from the request-proxy JSON by hand, logs it and
 * passes it to the script's sendRequest.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.utils.WebViewUtils;

import org.json.JSONObject;

class RequestProxyCallback extends BaseScript.ModelHandler<MTCommandRequestProxyScript.Model> {

    final MTCommandRequestProxyScript script;

    RequestProxyCallback(MTCommandRequestProxyScript script, Class<MTCommandRequestProxyScript.Model> model) {
        script.super(model);
        this.script = script;
    }

    /**
     * Replaces the inherited parsing. A null string stops here with no call. Malformed JSON is
     * swallowed, and a model with no fields taken from the JSON is still delivered.
     */
    @Override
    protected void parseJson(String json) {
        if (json == null) {
            return;
        }

        MTCommandRequestProxyScript.Model model = new MTCommandRequestProxyScript.Model();
        try {
            JSONObject object = new JSONObject(json);
            // The opt getters never throw on missing keys: absent strings become empty, absent
            // booleans become false and an absent timeoutInterval becomes 0.
            model.data = object.optString("data");
            model.url = object.optString("url");
            model.cache_key = object.optString("cache_key");
            model.show_loading = object.optBoolean("show_loading");
            model.show_error = object.optBoolean("show_error");
            model.headers = object.optString("headers");
            model.timeoutInterval = object.optInt("timeoutInterval");
        } catch (Exception ignored) {
        }
        onModelParsed(model);
    }

    @Override
    public void onModelParsed(MTCommandRequestProxyScript.Model model) {
        WebViewUtils.logInfo("CommonWebView[MTCommandRequestProxyScript]", "onReceiveValue:" + model);
        script.sendRequest(model);
    }
}
