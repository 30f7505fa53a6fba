/*
 * Static helpers that report device and app context: a locale tag, whether the current process is
 * the app's main process, a root check, the GMT offset and time zone name, the app version name,
 * and the permission check that the other device helpers call. In the cases each one guards, it
 * returns a fallback of null, false or an empty string instead of throwing.
 */
package com.renvozo.library.optimus.apm.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SystemInfo {

    /**
     * A US English locale gives "en_US", a locale with a language but no country gives
     * "en_UNKNOWN", and an empty language gives null.
     */
    public static String getLocaleTag() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(language);
        stringBuilder.append("_");
        if (TextUtils.isEmpty(country)) {
            country = "UNKNOWN";
        }
        stringBuilder.append(country);
        return stringBuilder.toString();
    }

    /**
     * Finds the running entry whose pid matches this process and compares its name with the
     * package name, which is the default name of the app's main process. A process named like
     * "pkg:remote" returns false, and so does a missing list or a missing entry.
     */
    public static boolean isMainProcess(Context context) {
        boolean isMain = false;
        if (context == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        int myPid = android.os.Process.myPid();
        String mainProcessName = context.getApplicationContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == myPid) {
                if (processInfo.processName.equals(mainProcessName)) {
                    isMain = true;
                }
                return isMain;
            }
        }
        return false;
    }

    public static boolean isDeviceRooted(Context context) {
        // Without WRITE_EXTERNAL_STORAGE granted this returns false even when an su binary exists.
        // Otherwise only the two fixed paths are checked.
        if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static String getGmtOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone == null) {
            return null;
        }
        // whole hours of the raw offset
        int offset = timeZone.getRawOffset() / 60000 / 60;
        String prefix = "+";
        if (offset < 0) {
            prefix = "-";
            offset = -offset;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("GMT");
        sb.append(prefix);
        sb.append(offset);
        return sb.toString();
    }

    /**
     * Returns the declared versionName, which can itself be null. Any failure is logged and gives
     * an empty string.
     */
    public static String getAppVersion(Context context) {
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            ApmLog.error("getAppVersion errors.", e);
            appVersion = "";
        }
        return appVersion;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // The short name, with daylight time not applied.
        return timeZone != null ? timeZone.getDisplayName(false, TimeZone.SHORT) : null;
    }

    /**
     * From API 23 it asks Context.checkSelfPermission, which reflects runtime grants. Below that
     * it asks PackageManager whether this package holds the permission. A null context or an empty
     * permission name gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            return granted;
        }
        if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        return granted;
    }
}
