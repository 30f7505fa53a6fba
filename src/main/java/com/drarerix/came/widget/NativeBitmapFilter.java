/*
 * Runs a chain of GPU filter passes over a bitmap and returns the result as a new NativeBitmap.
 * applyFilter wraps a single pass in a list for applyFilters. applyFilters creates an offscreen GL
 * context sized to the image, uploads the image as a texture, and alternates between two
 * framebuffer/texture pairs as each FilterPass renders. readFramebuffer then copies the final pair
 * back into a Bitmap, after which the GL objects and the context are released.
 */
package com.drarerix.came.widget;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.core.NativeBaseClass;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MTEglHelper;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.util.FramebufferUtils;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.beautymain.utils.TextureUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class NativeBitmapFilter {
    public static NativeBitmap applyFilter(final NativeBitmap inputBitmap, final FilterPass pass, final boolean bitmapNeeded) {
        if (pass == null) {
            return inputBitmap;
        }
        List<FilterPass> passes = new ArrayList<>();
        passes.add(pass);
        return applyFilters(inputBitmap, passes, bitmapNeeded);
    }

    public static NativeBitmap applyFilters(final NativeBitmap inputBitmap, List<FilterPass> passes, final boolean bitmapNeeded) {
        // With a null or empty pass list the input object itself is returned and no GL work is
        // done.
        if (passes == null || passes.isEmpty()) {
            return inputBitmap;
        }

        Bitmap inputBit = inputBitmap.getImage();
        final int width = inputBit.getWidth();
        final int height = inputBit.getHeight();
        try {
            // Any Throwable from this call is caught, so filtering continues even if it fails.
            NativeBaseClass.trySyncRunNativeMethod(() -> Debug.b("", "JNIConfig.trySyncRunNativeMethod end"));
        } catch (Throwable throwable) {
            Debug.c(throwable);
        }
        // The context must exist before any texture or framebuffer is created below, and it is
        // released only after the output has been read back.
        MTEglHelper mtEglHelper = new MTEglHelper();
        mtEglHelper.createGLContext(width, height);
        FrameSource frameSource = new FrameSource(1);
        int inputTexture = TextureUtils.loadTexture(inputBit, false);
        // When bitmapNeeded is true, the input NativeBitmap and its Bitmap are released right
        // after upload, so the caller must not use inputBitmap afterwards.
        if (bitmapNeeded) {
            inputBitmap.recycle();
            BitmapUtils.release(inputBit);
        }

        int[] texs = new int[2];
        int[] fbos = new int[2];
        FramebufferUtils.createFramebuffers(fbos, texs, width, height);
        GLES20.glViewport(0, 0, width, height);

        // Both framebuffers start with a copy of the input texture.
        frameSource.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, new int[]{inputTexture}, GLES20.GL_TEXTURE_2D, fbos[0], GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);
        frameSource.draw(GlConstants.VERTEX_COORDS, GlConstants.TEXTURE_COORDS, new int[]{inputTexture}, GLES20.GL_TEXTURE_2D, fbos[1], GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);

        // readIndex marks the pair holding the latest image. Each pass writes into the other pair,
        // and readIndex switches only if the pass returns that pair's texture. Example: with two
        // passes that both return their output texture, the first reads pair 1 and writes pair 0,
        // the second reads 0 and writes 1, and readIndex ends at 1.
        int readIndex = 1;
        for (FilterPass pass : passes) {
            int writeIndex = readIndex ^ 1;
            int tex = pass.apply(texs[writeIndex], texs[readIndex], fbos[writeIndex], fbos[readIndex], width, height);
            if (tex == texs[writeIndex]) {
                readIndex = writeIndex;
            }
        }
        Bitmap outputBitmap = readFramebuffer(fbos[readIndex], width, height);
        GLES20.glDeleteTextures(1, new int[]{texs[0]}, 0);
        GLES20.glDeleteTextures(1, new int[]{texs[1]}, 0);
        GLES20.glDeleteFramebuffers(1, new int[]{fbos[0]}, 0);
        GLES20.glDeleteFramebuffers(1, new int[]{fbos[1]}, 0);
        mtEglHelper.releaseGLContext();
        return NativeBitmap.createBitmap(outputBitmap);
    }


    /**
     * glFinish waits for pending rendering so the read sees the last pass. The buffer holds 4 RGBA
     * bytes per pixel, so a 100 by 50 image needs 20000 bytes.
     */
    private static Bitmap readFramebuffer(int fbo, int width, int height) {
        GLES20.glFinish();
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buf).rewind();
        ((Buffer) buf).position(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buf);
        ((Buffer) buf).position(0);
        return bmp;
    }

    public interface FilterPass {
        int apply(int outputTexture, int inputTexture, int outputFbo, int inputFbo, int width, int height);
    }
}
