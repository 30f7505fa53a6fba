package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.hardware.Camera;

/**
 * Whether the device has a camera to open.
 */
public class CameraSupport {

    public static boolean isAvailable() {
        try {
            return Camera.getNumberOfCameras() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
