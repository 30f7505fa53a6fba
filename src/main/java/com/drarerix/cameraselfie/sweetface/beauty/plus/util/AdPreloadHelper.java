package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Application;

/**
 * Stand-in for the ad SDKs' preloading: no ad network is reachable, so nothing is preloaded.
 */
public class AdPreloadHelper {
    public static void preload(Application application) {
    }
}
