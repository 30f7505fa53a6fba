/*
 * Process-wide singleton, created lazily under a synchronized getInstance. putValue and putHeaders
 * discard their input, getValue returns null for any key, isLoaded and isDebug return false, and
 * the other methods have empty bodies.
 */
package com.renvozo.webview.core;

import java.util.Map;

public class WebSettingsManager {

    private static WebSettingsManager sInstance;

    private WebSettingsManager() {
    }

    public static synchronized WebSettingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebSettingsManager();
        }
        return sInstance;
    }

    public void start() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void clear() {
    }

    public String getValue(String key) {
        return null;
    }

    public void putValue(String key, String value) {
    }

    public void putHeaders(Map<String, String[]> headers) {
    }

    public void setDebug(boolean debug) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }
}
