package com.drarerix.came.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;

import java.io.File;

/**
 * The app's temp and backup folders on shared storage, and checks of the storage's free space
 * and of the permission to use it.
 */
public class StorageUtil {

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SweetCam";

    public static final String TEMP_DIR = ROOT + "/.temp";

    public static final String BACKUP_DIR = ROOT + "/.backup";

    public static String tempDir = TEMP_DIR;

    public static String getCachePath() {
        ensureDirectory(TEMP_DIR);
        return TEMP_DIR;
    }

    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Free space of the shared storage in KB, or -1 when it is not mounted or cannot be read.
     */
    public static long getAvailableSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1L;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() / 1024L;
        } catch (IllegalArgumentException e) {
            return -1L;
        }
    }

    /**
     * True when the shared storage has at least the given MB free.
     */
    public static boolean hasEnoughSpace(int megabytes) {
        long free = getAvailableSize();
        return free >= 0 && free >= megabytes * 1024L;
    }

    public static boolean hasEnoughMemory(int megabytes) {
        return hasEnoughSpace(megabytes);
    }

    public static boolean hasEnoughStorage(int megabytes) {
        return hasEnoughSpace(megabytes);
    }

    public static boolean checkStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the shared storage is mounted and may be written.
     */
    public static boolean isStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && checkStoragePermission(context);
    }
}
