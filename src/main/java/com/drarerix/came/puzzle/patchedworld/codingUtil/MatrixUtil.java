package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.graphics.Matrix;

/**
 * Reads the scale and the rotation (in degrees) out of a matrix made of scaling, rotation and
 * translation.
 */
public class MatrixUtil {

    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public static float getRotation(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }
}
