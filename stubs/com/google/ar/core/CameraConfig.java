// Stand-in for the AR session library's CameraConfig: a camera setting a session could use, which cannot exist on this host.
package com.google.ar.core;

import android.util.Size;

public abstract class CameraConfig {
    CameraConfig() {
    }

    public abstract FacingDirection getFacingDirection();

    public abstract Size getTextureSize();

    /** Which way the camera faces. */
    public enum FacingDirection {
        BACK,
        FRONT
    }
}
