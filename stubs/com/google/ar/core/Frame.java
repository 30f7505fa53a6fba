// Stand-in for the AR session library's Frame: a camera frame of a session, which cannot be opened on this host.
package com.google.ar.core;

import java.nio.FloatBuffer;

public abstract class Frame {
    Frame() {
    }

    public abstract Camera getCamera();

    public abstract boolean hasDisplayGeometryChanged();

    public abstract void transformCoordinates2d(Coordinates2d inputCoordinates, FloatBuffer inputVertices2d,
            Coordinates2d outputCoordinates, FloatBuffer outputVertices2d);

    public abstract void transformCoordinates2d(Coordinates2d inputCoordinates, float[] inputVertices2d,
            Coordinates2d outputCoordinates, float[] outputVertices2d);

    public abstract long getTimestamp();
}
