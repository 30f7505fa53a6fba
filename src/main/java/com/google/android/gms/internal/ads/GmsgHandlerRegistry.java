/*
 * Wraps a WebView so that gmsg handlers registered through it are also recorded as (event name,
 * handler) pairs. Each add or remove goes to the WebView first and then updates the recorded set,
 * which lets unregisterAll detach every tracked handler at once. The emit methods hand this
 * registry to JsEventUtil along with the event name and payload, map or JSON object.
 */
package com.google.android.gms.internal.ads;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;

import com.google.android.gms.ads.internal.gmsg.GmsgHandler;

import org.json.JSONObject;

@PublicApi
public final class GmsgHandlerRegistry implements EventEmitter, WebViewBridge {

    private final WebView webView;
    /**
     * A SimpleEntry equals another when both key and value are equal, so registering the same name
     * and handler twice keeps a single pair.
     */
    private final HashSet<AbstractMap.SimpleEntry<String, GmsgHandler<? super WebView>>> listeners;

    public GmsgHandlerRegistry(WebView webView) {
        this.webView = webView;
        this.listeners = new HashSet<>();
    }

    @Override
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void removeEventListener(String eventName, GmsgHandler<? super WebView> listener) {
        webView.removeEventListener(eventName, listener);
        // A fresh entry with an equal name and handler matches the stored pair, so no reference to
        // the original entry is needed.
        listeners.remove(new AbstractMap.SimpleEntry<>(eventName, listener));
    }

    @Override
    public final void unregisterAll() {
        for (AbstractMap.SimpleEntry<String, GmsgHandler<? super WebView>> entry : listeners) {
            StringBuilder sb = new StringBuilder("Unregistering eventhandler: ");
            String toString = entry.getValue().toString();
            // Both branches give the prefix followed by the handler's text; the length check only
            // chooses how the string is built.
            String concat = toString.length() != 0 ? sb.append(toString).toString() : new String(sb);
            Logger.logVerbose(concat);
            // The handler is detached under the event name it was added with, taken from the
            // entry's key.
            webView.removeEventListener(entry.getKey(), entry.getValue());
        }
        // The set is cleared after the loop, because removing from a HashSet while iterating over
        // it would throw ConcurrentModificationException.
        listeners.clear();
    }

    @Override
    public final void addEventListener(String eventName, GmsgHandler<? super WebView> listener) {
        webView.addEventListener(eventName, listener);
        listeners.add(new AbstractMap.SimpleEntry<>(eventName, listener));
    }

    @Override
    public final void emit(String eventName, String payload) {
        JsEventUtil.emit(this, eventName, payload);
    }

    @Override
    public final void emitMap(String eventName, Map properties) {
        JsEventUtil.emitMap(this, eventName, properties);
    }

    @Override
    public final void emitJsonEvent(String eventName, JSONObject properties) {
        JsEventUtil.emitJsonEvent(this, eventName, properties);
    }

    @Override
    public final void emitJsonMessage(String eventName, JSONObject message) {
        JsEventUtil.emitJsonMessage(this, eventName, message);
    }

}
