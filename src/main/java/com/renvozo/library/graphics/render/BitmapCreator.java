/*
 * Copies a texture into a new bitmap by drawing it into a temporary framebuffer of the requested
 * size, reading those pixels with glReadPixels and deleting the temporary framebuffer and texture
 * before building the bitmap. The texture is drawn as a 2D target, so textureId must be a 2D
 * texture.
 */
package com.renvozo.library.graphics.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.util.FramebufferUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a GL texture back into a bitmap, drawing it (through the given frame source, or a plain
 * one) into a framebuffer first. Needs a current GL context.
 */
public class BitmapCreator {

    private final FrameSource frameSource;

    public BitmapCreator(FrameSource frameSource) {
        // With null the creator builds its own source with a texture count of 1; its programs live
        // as long as that source.
        this.frameSource = frameSource != null ? frameSource : new FrameSource(1);
    }

    public Bitmap createBitmap(int textureId, int width, int height) {
        int[] framebuffers = new int[1];
        int[] textures = new int[1];
        FramebufferUtils.createFramebuffers(framebuffers, textures, width, height);
        GLES20.glViewport(0, 0, width, height);
        frameSource.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, new int[]{textureId},
                GLES20.GL_TEXTURE_2D, framebuffers[0], GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);
        // Four bytes per pixel, so a 100 by 50 read takes 20,000 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        // GL returns the bottom row first while copyPixelsFromBuffer fills the bitmap from the
        // top, so the bitmap is the framebuffer flipped vertically unless the drawn coordinates
        // already flip it; ARGB_8888 stores bytes in RGBA order, matching GL_RGBA.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        GLES20.glDeleteTextures(1, textures, 0);
        // Puts the position at 0, where copyPixelsFromBuffer starts reading.
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }
}
