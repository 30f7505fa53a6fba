// Stand-in for the AR session library's AugmentedFace: a tracked face mesh, which cannot exist on this host.
package com.google.ar.core;

import java.nio.FloatBuffer;

public abstract class AugmentedFace {
    AugmentedFace() {
    }

    public abstract TrackingState getTrackingState();

    public abstract Pose getCenterPose();

    public abstract FloatBuffer getMeshVertices();
}
