package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;

import com.renvozo.template.bean.ArMaterial;

import java.io.File;

/**
 * Where an AR material's help animation is kept: beside the material's files.
 */
public class ArHelpUtils {
    private static final String HELP_FILE = "ar_help.json";

    public static String getHelpPath(Context context, ArMaterial material) {
        return ArDiyMaterialUtils.getArMaterialDir(context) + File.separator + material.getNumber()
                + File.separator + HELP_FILE;
    }
}
