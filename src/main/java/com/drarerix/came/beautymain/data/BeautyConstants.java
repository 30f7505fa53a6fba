/*
 * Holds shared float constants: a default strength, two step sizes and a base width.
 */
package com.drarerix.came.beautymain.data;

public class BeautyConstants {

    public static final float DEFAULT_STRENGTH = 0.32f;

    public static final float STEP_SMALL = 0.026666667f;

    public static final float STEP_FINE = 0.0053333333f;

    public static final float BASE_WIDTH = 750f;
}
