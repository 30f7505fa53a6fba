package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;

import com.renvozo.template.bean.ArMaterial;

import java.io.File;

/**
 * What a debug AR material still lacks on the device: its folder, or the 3D and dye-hair models it
 * asks for.
 */
public class MaterialFileUtils {

    public static boolean isArFileMissing(Context context, ArMaterial material) {
        return !new File(MaterialPathUtils.getMaterialDir(context, material.getNumber())).exists();
    }

    public static boolean is3DFileMissing(Context context, ArMaterial material) {
        return material.getIs3D() == 1 && material.getIs3DDownload() != 1;
    }

    public static boolean isDyeHairFileMissing(Context context, ArMaterial material) {
        return material.getIsDyeHair() == 1 && material.getIsDyeHairDownload() != 1;
    }
}
