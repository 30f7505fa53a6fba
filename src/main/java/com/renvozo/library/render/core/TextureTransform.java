package com.renvozo.library.render.core;

import android.opengl.GLES20;

/**
 * Where a texture is drawn on the target: shifted by translateX and translateY pixels and
 * stretched to width by height.
 */
public class TextureTransform {
    public int translateX;
    public int translateY;
    public int width;
    public int height;

    /**
     * Applies the transform as the GL viewport of the next draw.
     */
    public void updateMatrix() {
        GLES20.glViewport(translateX, translateY, width, height);
    }
}
