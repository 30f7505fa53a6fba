/*
 * Process-wide singleton, created lazily: createInstance must run before getInstance, which
 * otherwise throws IllegalStateException. The constructor keeps nothing from its context, and
 * startSync, stopSync and sync have empty bodies.
 */
package com.renvozo.webview.core;

import android.content.Context;

public class CookieSyncManager {

    private static CookieSyncManager sInstance;

    private CookieSyncManager(Context context) {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (sInstance == null) {
            // Later calls return the first instance and ignore their context argument.
            sInstance = new CookieSyncManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void startSync() {
    }

    public void stopSync() {
    }

    public static synchronized CookieSyncManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(
                    "CommonCookieSyncManager::createInstance() needs to be called before CommonCookieSyncManager::getInstance()");
        }

        return sInstance;
    }

    public void sync() {
    }
}
