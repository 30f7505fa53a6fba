package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;

/**
 * Holds the app facts that start-up records once: the application context, the version name and
 * whether this is a test environment.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    private Context context;
    private String versionName;
    private boolean testEnvironment;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String versionName, boolean testEnvironment) {
        this.context = context.getApplicationContext();
        this.versionName = versionName;
        this.testEnvironment = testEnvironment;
    }
}
