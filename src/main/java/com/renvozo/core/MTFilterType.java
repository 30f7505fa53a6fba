/*
 * Holds integer codes shared with native code. The uvt_ codes describe uniform value types passed
 * as valueType to MTFilterGLRender.changeUniformValue, and the Filter_ codes identify filters.
 * MTFilterScaleType is mapped to the ints 0 to 3 by setFilterScaleType.
 */
package com.renvozo.core;

public class MTFilterType {
    /**
     * These fields are public static but not final, so any caller can reassign them for the whole
     * process.
     */
    public static int uvt_INT = 2;
    public static int uvt_INT_ARRAY = 22;
    public static int uvt_FLOAT = 1;
    public static int uvt_FLOAT_ARRAY = 11;
    public static int uvt_VECT2 = 32;
    public static int uvt_VECT3 = 33;
    public static int uvt_VECT4 = 34;
    public static int uvt_MAT2 = 42;
    public static int uvt_MAT3 = 43;
    public static int uvt_MAT4 = 44;

    /**
     * Reordering these constants does not change rendering, since setFilterScaleType maps each one
     * by name.
     */
    public enum MTFilterScaleType {
        Filter_Scale_NO,
        Filter_Scale_4_3,
        Filter_Scale_16_9,
        Filter_Scale_1_1
    }

    public static int Filter_None = 0;
    public static int Filter_Old = 1000;
    public static int Filter_Mapy = 1001;
    public static int Filter_AB = 1002;
    public static int Filter_AB_Mask = 1003;
    public static int Filter_Gaussian = 1004;
    public static int Filter_MeiYan = 1005;
    public static int Filter_BlurAlong = 1006;
    public static int Filter_DarkCorner = 1007;
    public static int Filter_MeiYan_Normal = 1008;
    public static int Filter_MeiYan_Anatta = 1009;
    public static int Filter_SoftHair = 1010;
    public static int Filter_Slider = 1099;
    public static int Filter_Noise = 1100;
    public static int Filter_Dispersion = 1101;
}
