/*
 * Clears and measures the app's image cache. That cache is Glide's disk and memory caches plus a
 * "glide_disk_cache" folder, which prefers external app storage and falls back to internal cache
 * storage. clearAllCache clears the disk cache, then memory, then recursively deletes that folder.
 * getCacheSize sums the file lengths under the same folder and formats the total. The disk clear
 * moves to a GlideDiskCacheClearTask when called on the main thread, while the memory clear only
 * happens there. Failures are printed or swallowed, never thrown.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.util.threads.TaskExecutor;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    public static void clearAllCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);

        try {
            // Removes whatever the folder still holds. includeReserve true lets the folder itself
            // go once it is empty. A null folder throws here and is silently caught.
            deleteRecursively(getDiskCacheDir(context).getAbsolutePath(), true);
        } catch (Exception e) {
        }
    }

    /**
     * 清除本应用的缓存
     */
    public static void clearDiskCache(Context context) {
        try {
            // On the main thread the disk clear is handed to a parallel task and this returns at
            // once. On any other thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                TaskExecutor.executeParallel(new GlideDiskCacheClearTask("cache",context));
            }else {
                Glide.get(context).clearDiskCache();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除本应用的缓存
     */
    public static void clearMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getDiskCacheDir(Context context) {
        File cacheDir = getExternalCacheDir("glide_disk_cache");
        // If the external folder is missing, this falls back to the internal cache dir plus
        // "glide_disk_cache", which is returned without being created.
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = context.getCacheDir();
            if (cacheDir == null) {
                return null;
            }
            cacheDir = new File(cacheDir, "glide_disk_cache");
        }
        return cacheDir;
    }

    public static String getCacheSize(Context context) {
        try {
            // A null or unreadable folder makes getFolderSize yield 0, which formats as "0.00KB".
            return formatSize((double) getFolderSize(getDiskCacheDir(context)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /* 图片缓存文件夹 */
    private static File getExternalCacheDir(String dirName) {
        ContextWrapper app = BaseApplication.getApplication();
        File file = null;
        if (app != null) {
            // getExternalFilesDir returns null when external storage is unavailable, which leads
            // to the hand-built path below.
            file = app.getExternalFilesDir(dirName);
        }
        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + "com.drarerix.cameraselfie.sweetface.beauty.plus" + "/files" + File.separator + dirName);
        }
        // mkdirs failure is ignored; getDiskCacheDir checks exists() afterwards and falls back if
        // needed.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 取文件夹大小
     */
    private static long getFolderSize(File dir) {
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            // listFiles gives null for a non-directory or on an I/O error. The foreach then
            // throws, the exception is caught, and the sum gathered so far is returned.
            for (File file : fileList) {
                if (file.isDirectory()) {
                    size = size + getFolderSize(file);
                } else {
                    size = size + file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除文件夹
     *
     * @param path           文件夹路径
     * @param includeReserve 是否需要删除自己
     */
    private static void deleteRecursively(String path, boolean includeReserve) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File fp = new File(path);
            // On a non-empty directory this delete fails and changes nothing. The children are
            // removed below, and the folder itself is removed in the includeReserve step.
            fp.delete();
            if (fp.isDirectory()) {
                File file[] = fp.listFiles();

                for (int i = 0; i < file.length; i++) {
                    deleteRecursively(file[i].getAbsolutePath(), true);
                }
            }

            if (includeReserve) {
                // A directory is removed only once all its children are gone.
                if (!fp.isDirectory()) fp.delete();
                else if (fp.listFiles().length == 0) fp.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to 2 places with rounding mode 4, which is half-up. For example, 1,572,864 bytes is
     * 1536 KB, which is 1.5 MB; that is not under 1, and the gigabyte value 0.00146 is under 1, so
     * the result is "1.50MB".
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, 4).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, 4).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, 4).toPlainString() + "GB";
        }

        // Unlike the other branches, this passes the double directly, so the BigDecimal starts
        // from its exact binary value before rounding.
        return new BigDecimal(teraBytes).setScale(2, 4).toPlainString() + "TB";
    }
}
