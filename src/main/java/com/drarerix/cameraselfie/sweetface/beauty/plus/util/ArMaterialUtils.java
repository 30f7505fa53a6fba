package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Application;
import android.content.Context;

import com.elrovio.camera.ArMaterialHelper;
import com.renvozo.template.bean.ArMaterial;

/**
 * Questions about one AR material (paid, AR-core, share-unlocked) and the placeholder items that
 * the AR lists put in front of their materials.
 */
public class ArMaterialUtils {

    /**
     * A list entry standing for no material: id and number are minus the given type, so type 1 is
     * the "none" item (-1) and type 2 the H5 entry (-2). It counts as downloaded.
     */
    public static ArMaterial createPlaceholderMaterial(int type) {
        ArMaterial placeholder = new ArMaterial();
        placeholder.setId((long) -type);
        placeholder.setNumber(-type);
        placeholder.setIsHot(0);
        placeholder.setSort(0);
        placeholder.setDownloadProgress(100);
        placeholder.setIsDownload(1);
        placeholder.setIsDownloading(0);
        placeholder.setBgmFlag(0);
        return placeholder;
    }

    /** Statistics label of an AR group. */
    public static String getGroupTag(int groupNumber) {
        return String.valueOf(groupNumber);
    }

    /** Prefix of the app's cache keys for AR materials. */
    public static String getKeyPrefix(Application application) {
        return application.getPackageName() + "_ar_";
    }

    public static boolean isArCoreMaterial(ArMaterial material) {
        return material != null && material.getArCoreType() > 0;
    }

    /** A paid material that the user unlocks by sharing rather than by buying. */
    public static boolean isCustomMaterial(ArMaterial material) {
        return material != null && material.getIsShareLock() == 1;
    }

    /** A paid material has paid info; a number of 0 means free. */
    public static boolean isPaid(ArMaterial material) {
        return material != null && material.getArMaterialPaidInfoNumber() != 0;
    }

    public static boolean isPaidMaterial(Context context, ArMaterial material) {
        return isPaid(material);
    }

    /** A paid material that a subscription unlocks (IP materials are sold on their own). */
    public static boolean isEligible(ArMaterial material) {
        return isPaid(material) && !ArMaterialHelper.isIpMaterial(material);
    }
}
