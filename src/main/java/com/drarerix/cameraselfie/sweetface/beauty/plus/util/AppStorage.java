package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Application;

import java.io.File;

/**
 * Makes the app's folders before anything is written into them.
 */
public class AppStorage {
    public static void prepare(Application application) {
        new File(AppPaths.getBeautyDirPath()).mkdirs();
        new File(AppPaths.CACHE_DIR).mkdirs();
        new File(AppPaths.getExternalCacheDirPath(application)).mkdirs();
    }
}
