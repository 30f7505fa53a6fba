package com.drarerix.came.beautymain.utils;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.ActivityTracker;

/**
 * The beauty editor's configuration as the server sends it; read once at start-up.
 */
public class BeautyConfigManager {

    private static final BeautyConfigManager INSTANCE = new BeautyConfigManager();

    public static BeautyConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the configuration turns on the rating reminder: the rating switch of the push
     * server's configuration, as the last one received gave it; off while none has arrived.
     */
    public boolean isEnabled() {
        return ActivityTracker.isRateEnabled(BaseApplication.getApplication());
    }
}
