package com.renvozo.library.gl.util;

import android.opengl.GLES20;

/**
 * Makes framebuffers with textures attached.
 */
public final class FramebufferUtils {

    private FramebufferUtils() {
    }

    /**
     * For each index, makes a texture of the size into textures and a framebuffer drawing into it
     * into framebuffers.
     */
    public static void createFramebuffers(int[] framebuffers, int[] textures, int width, int height) {
        GLES20.glGenFramebuffers(framebuffers.length, framebuffers, 0);
        int[] id = new int[1];
        for (int i = 0; i < framebuffers.length; i++) {
            TextureUtils.createTexture(id, width, height);
            textures[i] = id[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
