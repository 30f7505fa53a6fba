package com.elrovio.camera.facerecognition;

/**
 * Turns face recognition on the camera preview on and off, e.g. while a beauty setting is being
 * saved or the screen is in a mode without it.
 */
public final class FaceRecognitionSwitch {

    private static volatile boolean enabled = true;

    private FaceRecognitionSwitch() {
    }

    public static void setEnabled(boolean enabled) {
        FaceRecognitionSwitch.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
