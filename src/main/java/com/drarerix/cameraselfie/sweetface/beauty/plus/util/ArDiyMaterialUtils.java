/*
 * Decides whether an AR DIY material can be used on this device and whether its files are on disk,
 * and builds the storage paths for those files. Usability combines a 3D support check with a
 * download check. The download check reads the stored downloaded flag and also tests for the
 * material's folder under the app's external ar_material directory.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.room.database.ArDatabaseFactory;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;

import java.io.File;
import java.util.List;

public class ArDiyMaterialUtils {


    /**
     * Rejects a material only when it is flagged 3D (getIs3D() == 1) and the device lacks 3D
     * support.
     */
    public static boolean isSupportedMaterial(ArDiyMaterial material) {
        if (material.getIs3D() == 1 && !ImageSegmentExecutor.isSupport3d()) {
            return false;
        }
        return true;
    }


    /**
     * A null material is read by isSupportedMaterial before isAvailable's null check is reached.
     */
    public static boolean isUsable(ArDiyMaterial material) {
        return isSupportedMaterial(material) && isAvailable(material);
    }

    public static boolean isAvailable(ArDiyMaterial material) {
        return (material != null) && !needsDownload(material);
    }

    /**
     * Any one of the three download flags equal to 1 counts as downloading.
     */
    public static boolean isDownloading(ArDiyMaterial material) {
        if (material.getIsDownloading() == 1 || material.getIsHairDownloading() == 1 || material.getIs3dDownloading() == 1)
            return true;
        else
            return false;
    }

    /**
     * A download is needed when the downloaded flag is not 1, or when it is 1 but the folder
     * ardiy_file//<id> under the material dir does not exist.
     */
    public static boolean needsDownload(ArDiyMaterial material) {
        File file = new File(getMaterialPath(BaseApplication.getApplication(), material.getId()));
        return (material.getIsMaterialDownloaded() != 1) || ((material.getIsMaterialDownloaded() == 1) && !file.exists());
    }

    public static boolean needsUpdate(ArDiyMaterial material) {
        // True only when a minimum version is set, the app version code is below it and version
        // control is 1. Example: minVersion "520", app version 510 and versionControl 1 give true.
        // A non-numeric minVersion throws NumberFormatException.
        return !TextUtils.isEmpty(material.getMinVersion()) && AppUtils.getVersionCode() < Integer.parseInt(material.getMinVersion()) && material.getVersionControl() == 1;
    }

    public static String getArDiyFolder(@NonNull Context context) {
        return getArMaterialDir(context) + "/ardiy_file/";
    }


    /**
     * When getExternalFilesDir returns null, for example when external storage is unavailable, the
     * path is built by hand from external storage and the package name.
     */
    public static String getArMaterialDir(@NonNull Context context) {
        File arMaterialDir = context.getExternalFilesDir("ar_material");
        if (arMaterialDir == null) {
            arMaterialDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/"
                    + "com.drarerix.cameraselfie.sweetface.beauty.plus" +
                    "/ar_material");
        }
        return arMaterialDir.getPath();
    }

    public static String getMaterialPath(Context context, long id) {
        // The folder already ends in a slash, so the joined path contains a double separator,
        // which java.io.File collapses.
        return getArDiyFolder(context) + "/" + id;
    }

    /**
     * Returns the index of the entry with the same id in category cid's list. It returns 0 when
     * the list is null, empty or lacks the material, so a miss looks the same as a match at the
     * first position.
     */
    public static int indexOfMaterial(Context context, int cid, ArDiyMaterial material) {
        List<ArDiyMaterial> list = ArDatabaseFactory.getInstance(context).getMaterials(cid);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == material.getId()) {
                    return i;
                }
            }
        }
        return 0;
    }
}
