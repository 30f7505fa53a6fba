/*
 * Looks up the current process name and the app's own PackageInfo.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 包相关工具
 */
 
public class PackageUtils {
    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        try {
            // Matches this pid against the running processes; returns null when none matches or
            // anything throws, including a null process list.
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * 获取包信息(版本code,名称)
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager manager;
        PackageInfo info = null;
        manager = context.getPackageManager();
        try {
            // Flag 0 asks for no optional fields; a missing package yields an empty PackageInfo
            // instead of null.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = new PackageInfo();
        }
        return info;
    }


}
