/*
 * Contract for sending a named event either as a map of properties or as a JSON object.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

import org.json.JSONObject;

public interface JsEmitter {

    void emitMap(String eventName, Map<String, ?> properties);

    void emitJsonEvent(String eventName, JSONObject object);

}
