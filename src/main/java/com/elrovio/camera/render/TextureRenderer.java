/*
 * Draws a GL_TEXTURE_2D texture into a viewport at the origin through a single-input FrameSource.
 * The caller chooses between GlConstants.TEXTURE_BUFFER and this class's own TEXCOORDS as texture
 * coordinates.
 */
package com.elrovio.camera.render;

import android.opengl.GLES20;

import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.FrameSource;
import com.renvozo.library.gl.util.BufferUtils;

import java.nio.FloatBuffer;

public class TextureRenderer {
    /**
     * Four (s, t) pairs, one per vertex: (1,0), (0,0), (1,1), (0,1). They are used instead of
     * GlConstants.TEXTURE_BUFFER only when drawTexture gets isFlip true.
     */
    public static final float[] TEXCOORDS = new float[]{1, 0, 0, 0, 1, 1, 0, 1};
    public static final FloatBuffer TEXCOORD_BUFFER = BufferUtils.createFloatBuffer(TEXCOORDS.length, TEXCOORDS);

    private FrameSource drawer;

    public TextureRenderer() {
        drawer = new FrameSource(1);
    }

    public void drawTexture(int texture, int surfaceTexture, int width, int height, boolean isFlip) {
        if (drawer != null) {
            // Every draw resets the viewport to (0, 0, width, height), so whatever viewport the
            // caller had set is not kept.
            GLES20.glViewport(0, 0, width, height);
            drawer.draw(GlConstants.VERTEX_BUFFER, isFlip ? TEXCOORD_BUFFER : GlConstants.TEXTURE_BUFFER, new int[]{texture}, GLES20.GL_TEXTURE_2D, surfaceTexture, GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);
        }
    }

    public void release() {
        if(drawer != null) {
            drawer.release();
        }
    }
}
