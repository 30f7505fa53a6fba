/*
 * Both texture makers generate ids, bind each one, give it linear filtering and edge clamping
 * through setParameters, then bind 0 on that target, so the caller's earlier binding there is not
 * restored. They need a current GL context.
 */
package com.renvozo.library.gl.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * Makes GL textures.
 */
public final class TextureUtils {

    private TextureUtils() {
    }

    /**
     * Makes an empty RGBA 2D texture of the size into ids[0].
     */
    public static void createTexture(int[] ids, int width, int height) {
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setParameters(GLES20.GL_TEXTURE_2D);
        // Null data only allocates storage; RGBA bytes take 4 per pixel, so 1280 by 720 is
        // 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Makes external (OES) textures into all of ids, for camera frames.
     */
    public static void genOesTextures(int[] ids) {
        // No storage is allocated here; an external texture takes its image from a stream source
        // such as a SurfaceTexture.
        GLES20.glGenTextures(ids.length, ids, 0);
        for (int id : ids) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id);
            setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        }
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    private static void setParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping is required for non-power-of-two 2D textures in GLES 2 and is the only wrap an
        // external texture supports.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
