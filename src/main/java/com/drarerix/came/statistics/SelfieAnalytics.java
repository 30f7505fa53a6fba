package com.drarerix.came.statistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Keeps how the camera's current shot was triggered (the shutter type the camera button reports),
 * for the analytics of that shot.
 */
public class SelfieAnalytics {

    /** The shutter type of CameraButton.ShutterCallback.onTakePicture. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShutterType {
    }

    private static final SelfieAnalytics INSTANCE = new SelfieAnalytics();

    private int shutterType;

    public static SelfieAnalytics getInstance() {
        return INSTANCE;
    }

    public void setShutterType(@ShutterType int shutterType) {
        this.shutterType = shutterType;
    }
}
