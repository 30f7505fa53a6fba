package com.renvozo.library.gl.core;

import android.opengl.Matrix;

import com.renvozo.library.gl.util.BufferUtils;

import java.nio.FloatBuffer;

/**
 * The geometry of a full-frame quad and the matrices the renderers draw it with.
 */
public final class GlConstants {

    /** The quad as a triangle strip, in clip space. */
    public static final float[] VERTEX_COORDS = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f};

    /** The texture coordinates of the quad's corners. */
    public static final float[] TEXTURE_COORDS = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f};

    public static final FloatBuffer VERTEX_BUFFER = BufferUtils.createFloatBuffer(VERTEX_COORDS.length, VERTEX_COORDS);
    public static final FloatBuffer TEXTURE_BUFFER = BufferUtils.createFloatBuffer(TEXTURE_COORDS.length, TEXTURE_COORDS);

    public static final float[] IDENTITY_MATRIX = identity();
    public static final float[] MVP_MATRIX = identity();
    public static final float[] VERTEX_MATRIX = identity();
    public static final float[] TEXTURE_MATRIX = identity();
    public static final float[] ROTATION_0 = rotation(0);
    public static final float[] ROTATION_90 = rotation(90);
    public static final float[] ROTATION_180 = rotation(180);
    public static final float[] ROTATION_270 = rotation(270);
    /** The rotations by quarter turns, indexed by degrees / 90. */
    public static final float[][] ROTATION_MATRICES = {ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270};
    /** Flips texture coordinates horizontally. */
    public static final float[] MIRROR_MATRIX = mirror();

    private GlConstants() {
    }

    private static float[] identity() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    private static float[] mirror() {
        float[] matrix = identity();
        Matrix.translateM(matrix, 0, 1f, 0f, 0f);
        Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        return matrix;
    }

    /** Rotates texture coordinates about the texture's centre. */
    private static float[] rotation(int degrees) {
        float[] matrix = identity();
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
        return matrix;
    }
}
