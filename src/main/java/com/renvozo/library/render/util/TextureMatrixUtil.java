package com.renvozo.library.render.util;

import com.renvozo.library.gl.core.GlConstants;

/**
 * Texture matrices that turn a frame upright for display.
 */
public final class TextureMatrixUtil {

    private TextureMatrixUtil() {
    }

    /**
     * The matrix rotating the texture by the frame rotation in degrees; an orientation of 2
     * (landscape) turns it a further quarter.
     */
    public static float[] computeTextureMatrix(int orientation, int rotation) {
        int degrees = (rotation + (orientation == 2 ? 90 : 0)) % 360;
        return GlConstants.ROTATION_MATRICES[(degrees + 360) % 360 / 90];
    }
}
