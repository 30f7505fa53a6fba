/*
 * Maps a rotation in degrees to an ARCore rotation index, and an orientation to the matrices used
 * for the camera texture.
 */
package com.renvozo.library.arcore.render.camera.input;

import com.renvozo.library.gl.core.GlConstants;

/**
 * ARCore相关的数字和矩阵转换工具类。
 */
public class ArCoreMatrixUtil {

    /**
     * 0 gives 1, 180 gives 3 and 270 gives 2; 90 and every other value give 0.
     */
    public static int toRotationIndex(int rotation) {
        int rotationIndex = 0;
        switch (rotation) {
            case 0:
                rotationIndex = 1;
                break;
            case 180:
                rotationIndex = 3;
                break;
            case 270:
                rotationIndex = 2;
                break;
        }
        return rotationIndex;
    }

    /**
     * The orientation is ignored, and the identity matrix is always returned.
     */
    public static float[] getIdentityMatrix(int orientation) {
        return GlConstants.IDENTITY_MATRIX;
    }

    /**
     * Values other than 0, 90, 180 and 270 fall back to ROTATION_90; for example, 45 returns
     * ROTATION_90.
     */
    public static float[] getRotationMatrix(int orientation) {
        switch (orientation) {
            case 0:
                return GlConstants.ROTATION_0;
            case 90:
                return GlConstants.ROTATION_90;

            case 180:
                return GlConstants.ROTATION_180;

            case 270:
                return GlConstants.ROTATION_270;
        }
        return GlConstants.ROTATION_90;
    }

    /**
     * Every orientation returns the same TEXTURE_MATRIX.
     */
    public static float[] getTextureMatrix(int orientation) {
        switch (orientation) {
            case 0:
                return GlConstants.TEXTURE_MATRIX;
            case 90:
                return GlConstants.TEXTURE_MATRIX;
            case 180:
                return GlConstants.TEXTURE_MATRIX;

            case 270:
                return GlConstants.TEXTURE_MATRIX;
        }
        return GlConstants.TEXTURE_MATRIX;
    }


}
