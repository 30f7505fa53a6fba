package com.renvozo.library.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * The debug-log switch (on when the "LogSwitch" log tag is made loggable on the device) and the
 * external storage checks that the log and picture files need.
 */
public final class LogSwitch {

    private static final String TAG = "LogSwitch";

    private LogSwitch() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Level 0 is verbose, 1 debug, 2 info, 3 warn, 4 error. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, Log.VERBOSE + level);
    }

    public static boolean isSdcardReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isSdcardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean canReadStorage() {
        return isSdcardReadable();
    }

    public static boolean canWriteStorage() {
        return isSdcardWritable();
    }

    /** The app's folder on external storage when it is writable, else its internal files folder. */
    public static String getStoragePath(Context context) {
        File dir = isSdcardWritable() ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
