package com.elrovio.camera.mvp;

/**
 * Camera state shared across screens for the lifetime of the process.
 */
public final class CameraGlobals {

    /** An avatar (montage) request is on its way to the server. */
    public static volatile boolean montageRequesting;

    private CameraGlobals() {
    }
}
