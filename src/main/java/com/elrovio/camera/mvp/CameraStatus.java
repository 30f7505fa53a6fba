package com.elrovio.camera.mvp;

/**
 * What the camera screen showed before it entered another mode, to restore on the way back.
 */
public final class CameraStatus {

    /** The filter panel was open when the avatar (montage) mode began. */
    public static boolean filterPanelBeforeMontage;

    private CameraStatus() {
    }
}
