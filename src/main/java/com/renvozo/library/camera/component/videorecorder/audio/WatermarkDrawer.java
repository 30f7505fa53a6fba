package com.renvozo.library.camera.component.videorecorder.audio;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.render.data.Watermark;
import com.renvozo.library.render.engine.Size;

/**
 * Draws a watermark's bitmap, blended, into its corner of the current output. The bitmap is
 * uploaded to a texture once; release deletes it. Used on the GL thread only.
 */
class WatermarkDrawer {
    private static final float[] FLIPPED_TEXTURE_MATRIX = flipVertically();

    private final Watermark watermark;
    private int textureId;

    private WatermarkDrawer(Watermark watermark, int textureId) {
        this.watermark = watermark;
        this.textureId = textureId;
    }

    /**
     * A drawer for the watermark, or null when there is no usable bitmap.
     */
    static WatermarkDrawer create(Watermark watermark) {
        if (watermark == null) {
            return null;
        }
        Bitmap bitmap = watermark.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return new WatermarkDrawer(watermark, ids[0]);
    }

    /**
     * Draws into the default framebuffer, in the watermark's corner of an output of the given
     * size; the viewport is left on the watermark's rect.
     */
    void draw(FrameSource source, Size outputSize) {
        if (textureId == 0 || outputSize == null) {
            return;
        }
        Size size = watermark.getSize();
        int width = size != null && size.width > 0 ? size.width : watermark.getBitmap().getWidth();
        int height = size != null && size.height > 0 ? size.height : watermark.getBitmap().getHeight();
        int position = watermark.getPosition();
        // GL's y axis points up, so the top corners sit at the output's height minus the mark's.
        int x = position == 1 || position == 3 ? outputSize.width - width : 0;
        int y = position == 0 || position == 1 ? outputSize.height - height : 0;
        GLES20.glViewport(x, y, width, height);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Bitmaps are uploaded top row first, so the texture is flipped to stand upright.
        source.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_BUFFER, new int[]{textureId}, GLES20.GL_TEXTURE_2D, 0,
                GlConstants.MVP_MATRIX, FLIPPED_TEXTURE_MATRIX);
    }

    void release() {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    private static float[] flipVertically() {
        float[] matrix = new float[16];
        android.opengl.Matrix.setIdentityM(matrix, 0);
        android.opengl.Matrix.translateM(matrix, 0, 0f, 1f, 0f);
        android.opengl.Matrix.scaleM(matrix, 0, 1f, -1f, 1f);
        return matrix;
    }
}
