package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * Sends events to the JavaScript of a web view, through the urls it loads.
 */
public interface EventEmitter extends JsEmitter {
    void loadUrl(String url);

    void emit(String eventName, String payload);

    void emitJsonMessage(String eventName, JSONObject message);
}
