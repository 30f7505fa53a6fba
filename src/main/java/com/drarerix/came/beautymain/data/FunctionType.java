package com.drarerix.came.beautymain.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ids of the rotate and crop functions: 1 to 3 turn or flip the image once, the others are crop
 * ratios (see CropRotateViewModel).
 */
public class FunctionType {
    public static final int ROTATE = 1;
    public static final int FLIP_HORIZONTAL = 2;
    public static final int FLIP_VERTICAL = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Id {
    }
}
