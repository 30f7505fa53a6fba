/*
 * Provides a cache directory for account images and builds file paths for cropped images in its
 * crop subfolder. getCachePath resolves the directory once and keeps it in a static field,
 * preferring the app's external cache directory and falling back to a fixed path under external
 * storage. On that first call it creates the directory and an empty .nomedia marker.
 * createCropImageFile only builds a .jpg path named from SimpleDateFormat output for the current
 * time; it does not create the file.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCacheUtil {

    private static final String ACCOUNT_ROOT_DIR =
            Environment.getExternalStorageDirectory() + "/Android/data/com.renvozo.account.sdk";

    private static final String ACCOUNT_CACHE_DIR = ACCOUNT_ROOT_DIR + "/cache";

    private static final String CROP_DIR_NAME = "crop";

    private static String cacheDirPath;

    public static String createCropImageFile() {
        String root = getCropDir();
        SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
        String date = format.format(new Date());
        return root + File.separator + "" + date + ".jpg";
    }

    public static String getCachePath() {
        // Later calls return the cached path without re-creating a directory or marker that has
        // since been deleted.
        if (TextUtils.isEmpty(cacheDirPath)) {
            Context context = BaseApplication.getApplication().getApplicationContext();
            if (context != null) {
                File tempDirectory = context.getExternalCacheDir();
                if (tempDirectory != null) {
                    cacheDirPath = tempDirectory.getPath();
                }
            }
            if (TextUtils.isEmpty(cacheDirPath)) {
                cacheDirPath = ACCOUNT_CACHE_DIR;
            }
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // A .nomedia file makes Android's media scanner skip this folder, so cached images
            // stay out of gallery apps.
            FileUtils.createNewFile(cacheDirPath + "/.nomedia");
            return cacheDirPath;
        } else {
            return cacheDirPath;
        }
    }

    /**
     * Each call ensures the crop folder exists under the cache path before returning it.
     */
    private static String getCropDir() {
        String rootDir = getCachePath();
        File cropDir = new File(rootDir, CROP_DIR_NAME);
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }
        return cropDir.getPath();
    }

}
