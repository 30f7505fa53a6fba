/*
 * Provides a lazily created process-wide instance for segment model settings, along with model
 * asset paths and an API-level support check.
 */
package com.elrovio.camera.mvp.ar;

import android.os.Build;

public class SegmentModelConfig {
    /**
     * Both paths point into the segment asset folder and end with the matching file-name constants
     * below.
     */
    public static final String MODEL_PATH_A = "segment/rhb2.0.6..16_1d13.manis";
    public static final String MODEL_PATH_B = "segment/rh1.0.5..16_ca6f.manis";
    private static final String MODEL_FILE_NAME_A = "rhb2.0.6..16_1d13.manis";
    private static final String MODEL_FILE_NAME_B = "rh1.0.5..16_ca6f.manis";
    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance.
     */
    private static volatile SegmentModelConfig instance = null;
    private final Object lock = new Object();

    public static SegmentModelConfig getInstance() {
        if (instance == null) {
            synchronized (SegmentModelConfig.class) {
                if (instance == null) {
                    instance = new SegmentModelConfig();
                }
            }
        }
        return instance;
    }
    public static boolean isSupported() {
        // True on API 19 and above, because JELLY_BEAN_MR2 is API 18.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
