package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Activity;
import android.content.Context;

import com.drarerix.came.util.DialogUtils;
import com.elrovio.camera.ArMaterialHelper;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;

import java.util.List;

/**
 * Checks the camera makes before it applies an AR material: category, download, purchase, IP and
 * share-lock state.
 */
public class MaterialUtils {

    public static boolean containsCategory(List<ArMaterialGroup> groups, int category) {
        if (groups != null) {
            for (ArMaterialGroup group : groups) {
                if (group != null && group.getNumber() == category) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The material's files are on the device. */
    public static boolean isLocal(ArMaterial material) {
        return material != null && material.getIsDownload() == 1;
    }

    /** A material the installed version can no longer use: the user is asked to update the app. */
    public static void showUpdateDialog(Activity activity, ArMaterial material) {
        DialogUtils.showUpdateDialog(activity);
    }

    public static boolean needsPurchase(Context context, ArMaterial material) {
        return ArMaterialUtils.isPaidMaterial(context, material);
    }

    public static boolean isIpMaterial(ArMaterial material) {
        return ArMaterialHelper.isIpMaterial(material);
    }

    /** A share-locked material that has not been shared yet. */
    public static boolean needsShareDialog(ArMaterial material) {
        return material != null && material.getIsShareLock() == 1 && material.getIsAfterShare() != 1;
    }
}
