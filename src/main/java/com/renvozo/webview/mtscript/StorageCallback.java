/*
 * Replaces the inherited JSON parsing for storage commands. It reads key and value from a flat
 * JSON object into a Model and passes that to handleStorageCommand.
 */
package com.renvozo.webview.mtscript;

import org.json.JSONObject;

class StorageCallback extends BaseScript.ModelHandler<MTCommandStorageScript.Model> {
    final MTCommandStorageScript script;

    StorageCallback(MTCommandStorageScript script, Class cls) {
        script.super(cls);
        this.script = script;
    }

    @Override
    protected void parseJson(String jsonString) {
        // Null input creates no model and never reaches handleStorageCommand.
        if (jsonString == null) {
            return;
        }

        /**
         * { "key": "xxxx", "value": "xxxxx" }
         */
        MTCommandStorageScript.Model model = new MTCommandStorageScript.Model();
        try {
            JSONObject object = new JSONObject(jsonString);

            model.key = object.optString("key");
            // optString gives "" for a missing key. Invalid JSON fails at the constructor, so both
            // fields keep the Model's initial values, yet the model is still handled below.
            model.value = object.optString("value");

        } catch (Exception e) {
            // ignore invalid json
        }
        onModelParsed(model);
    }

    @Override
    public void onModelParsed(MTCommandStorageScript.Model model) {
        script.handleStorageCommand(model);
    }
}
