package com.renvozo.library.render.arch.data.frame.stage;

import com.renvozo.library.render.engine.Size;
import com.renvozo.library.render.engine.Viewport;

import java.nio.FloatBuffer;

/**
 * The input texture of a frame: its ids and target, size, viewport, matrices and timestamp in
 * nanoseconds.
 */
public class TextureInfo {
    public int[] textureIds;
    public int target;
    public long timestamp;
    public final Size size = new Size();
    public final Viewport viewport = new Viewport();
    public float[] transformMatrix;
    public float[] inputTransformMatrix;
    public float[] identityMatrix;
    public float[] rotationMatrix;
    public float[] textureMatrix;
    public float[] vertexMatrix;
    public boolean cropEnabled;
    public FloatBuffer buffer;
}
