package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.ActivityTracker;

/**
 * Version facts of this install.
 */
public class AppVersionUtils {

    /** The app runs a newer version than the one it was first installed with. */
    public static boolean isAppUpdated() {
        Context context = BaseApplication.getApplication();
        int installVersion = ActivityTracker.getInstallVersionCode(context);
        return installVersion > 0 && installVersion < ActivityTracker.getAppVersionCode(context);
    }
}
