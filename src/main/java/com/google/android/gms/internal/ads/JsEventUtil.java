package com.google.android.gms.internal.ads;

import java.util.Map;
import org.json.JSONObject;

/**
 * Builds the JavaScript calls that deliver events to a page.
 */
final class JsEventUtil {
    private static final String RECEIVE_EVENT = "receiveEvent";
    private static final String RECEIVE_MESSAGE = "receiveMessage";

    private JsEventUtil() {
    }

    /** Calls the page's event receiver with the event name and its JSON payload. */
    static void emit(EventEmitter emitter, String eventName, String payload) {
        emitter.loadUrl("javascript:" + RECEIVE_EVENT + "(" + JSONObject.quote(eventName) + "," + payload + ");");
    }

    static void emitMap(EventEmitter emitter, String eventName, Map properties) {
        emitter.emitJsonEvent(eventName, new JSONObject(properties));
    }

    static void emitJsonEvent(EventEmitter emitter, String eventName, JSONObject properties) {
        emitter.emit(eventName, properties.toString());
    }

    /** Calls the page's message receiver with the message name and its JSON body. */
    static void emitJsonMessage(EventEmitter emitter, String eventName, JSONObject message) {
        emitter.loadUrl("javascript:" + RECEIVE_MESSAGE + "(" + JSONObject.quote(eventName) + "," + message + ");");
    }
}
