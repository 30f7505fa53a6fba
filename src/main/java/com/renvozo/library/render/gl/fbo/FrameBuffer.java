/*
 * Wraps one GL framebuffer and its attached texture, created together in the constructor and
 * deleted together by release. The width and height are fixed, which is what FboCache matches on
 * when reusing buffers.
 */
package com.renvozo.library.render.gl.fbo;

import android.opengl.GLES20;

import com.renvozo.library.gl.util.FramebufferUtils;

/**
 * A GL framebuffer with an RGBA texture of a fixed size attached.
 */
public class FrameBuffer {
    private final int[] framebuffer = new int[1];
    private final Texture texture = new Texture();
    private final int width;
    private final int height;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        // Both the framebuffer and the texture ids are filled here, so the constructor must run on
        // a thread with a current GL context.
        FramebufferUtils.createFramebuffers(framebuffer, texture.ids, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Texture getTexture() {
        return texture;
    }

    /**
     * Deletes both GL objects. After this the ids are stale, and the buffer should not be handed
     * out or drawn into again.
     */
    public void release() {
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        GLES20.glDeleteTextures(1, texture.ids, 0);
    }

    public static class Texture {
        /**
         * Package-private so the constructor can pass this array for the texture id to be filled
         * in.
         */
        final int[] ids = new int[1];

        public int getId() {
            return ids[0];
        }
    }
}
