package com.drarerix.came.beautymain.utils;

import com.drarerix.came.beautymain.data.FunctionType;

public class FunctionUtils {

    /** The one-shot turn and flip actions: they run on each click and never stay selected. */
    public static boolean isUnselectable(int id) {
        return id == FunctionType.ROTATE || id == FunctionType.FLIP_HORIZONTAL || id == FunctionType.FLIP_VERTICAL;
    }

    /** The actions are labelled in the highlight colour, the crop ratios in black. */
    public static boolean isHighlighted(int type) {
        return isUnselectable(type);
    }
}
