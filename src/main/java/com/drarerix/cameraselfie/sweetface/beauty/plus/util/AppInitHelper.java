/*
 * Starts the app's SDKs: base SDKs are set up first, then the context-level initialisation runs
 * with the current debug flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.SdkInitializer;

public class AppInitHelper {

    public static void loadAerservAppId(Activity activity) {
        activity.getString(R.string.aerserv_app_id);
    }

    public static void initApp(Application application) {
        SdkInitializer.initBaseSdks(application);
        SdkInitializer.onContextInit((Context) application, DebugSwitch.isDebug());
    }
}
