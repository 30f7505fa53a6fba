package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * Sends messages and scripts to the JavaScript of a web view.
 */
public interface JsSender {
    void sendJson(String eventName, JSONObject data);

    void evaluateScript(String script);
}
