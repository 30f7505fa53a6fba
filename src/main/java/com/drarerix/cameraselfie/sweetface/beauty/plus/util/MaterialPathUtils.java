package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;

import java.io.File;

/**
 * Where a downloaded AR material lives: a folder named after its number in the AR material dir.
 */
public class MaterialPathUtils {

    public static String getMaterialDir(Context context, int id) {
        return ArDiyMaterialUtils.getArMaterialDir(context) + File.separator + id;
    }
}
