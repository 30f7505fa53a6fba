/*
 * Handles broadcast parameters by reading action and data straight from the JSON with org.json
 * instead of Gson, then passing the model to script.sendBroadcast.
 */
package com.renvozo.webview.mtscript;

import org.json.JSONObject;

class BroadcastCallback extends BaseScript.ModelHandler<MTCommandBroadcastScript.Model> {
    final MTCommandBroadcastScript script;

    BroadcastCallback(MTCommandBroadcastScript script, Class aModelClass) {
        script.super(aModelClass);
        this.script = script;
    }

    @Override
    protected void parseJson(String jsonString) {
        // Null JSON, meaning no query parameters, sends nothing.
        if (jsonString == null) {
            return;
        }

        final MTCommandBroadcastScript.Model model = new MTCommandBroadcastScript.Model();
        try {
            // Malformed JSON is swallowed, and a model with empty fields is still sent; optString
            // gives "" for missing keys.
            final JSONObject json = new JSONObject(jsonString);
            model.action = json.optString("action");
            model.data = json.optString("data");
        } catch (Exception e) {
        }

        onModelParsed(model);
    }

    @Override
    public void onModelParsed(MTCommandBroadcastScript.Model model) {
        script.sendBroadcast(model);
    }
}
