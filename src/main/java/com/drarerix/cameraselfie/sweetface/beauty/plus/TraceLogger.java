package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.renvozo.library.util.Debug.Debug;

/**
 * Static helper that sends messages to Debug.h under a fixed trace tag.
 */
public class TraceLogger {

    private static final String TAG = "BeautyPlusTraceHelper";

    public static void log(String message) {
        Debug.h(TAG, message);
    }

}
