// Stand-in for the AR session library's Pose: the pose of a tracked face, which cannot exist on this host.
package com.google.ar.core;

public abstract class Pose {
    Pose() {
    }

    public abstract void toMatrix(float[] dest, int offset);
}
