// Stand-in for the AR session library's Camera: the tracked camera of a frame, which cannot exist on this host.
package com.google.ar.core;

public abstract class Camera {
    Camera() {
    }

    public abstract TrackingState getTrackingState();

    public abstract void getProjectionMatrix(float[] dest, int offset, float near, float far);

    public abstract void getViewMatrix(float[] dest, int offset);
}
