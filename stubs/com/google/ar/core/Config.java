// Stand-in for the AR session library's Config: the settings of a session, which cannot be opened on this host.
package com.google.ar.core;

public class Config {
    public Config(Session session) {
    }

    public Config setFocusMode(FocusMode focusMode) {
        return this;
    }

    public Config setAugmentedFaceMode(AugmentedFaceMode mode) {
        return this;
    }

    /** How the camera focuses. */
    public enum FocusMode {
        AUTO
    }

    /** Whether faces are tracked as a mesh. */
    public enum AugmentedFaceMode {
        MESH3D
    }
}
