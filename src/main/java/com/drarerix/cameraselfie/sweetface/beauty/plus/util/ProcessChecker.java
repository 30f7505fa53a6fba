/*
 * Tells which of the app's processes is running by matching the current pid against the running
 * process list, either against a fixed process name or to return the name itself.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

public class ProcessChecker {

    /**
     * 判断当前进程是否是指定名称的进程
     */
    private static boolean isCurrentProcess(Context context, String pName) {
        // An empty name is false, while a null ActivityManager or any exception counts as a match,
        // so in those cases isMainProcess and isLoadDexProcess both return true.
        if (TextUtils.isEmpty(pName)) {
            return false;
        }
        int currentPid = android.os.Process.myPid();
        String currentProcessName = "";
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == currentPid) {
                    currentProcessName = processInfo.processName;
                    break;
                }
            }
        } catch (Exception e) {
            return true;
        }
        Debug.h("", "processName = " + currentProcessName);
        // If no process matched the pid the name stays empty and the comparison is false.
        return pName.equals(currentProcessName);
    }

    /**
     * 是否在异步 Load Dex 进程
     */
    public static boolean isLoadDexProcess(Context context) {
        return isCurrentProcess(context, "com.drarerix.cameraselfie.sweetface.beauty.plus:LoadDexs");
    }

    public static boolean isMainProcess(Context context) {
        return isCurrentProcess(context, "com.drarerix.cameraselfie.sweetface.beauty.plus");
    }

    /**
     * 获取当前进程的进程名称
     */
    public static String getCurrentProcessName(Context context) {
        // Returns an empty string on any failure rather than null, unlike
        // PackageUtils.getCurrentProcessName.
        String currentProcessName = "";
        int currentPid = android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return currentProcessName;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == currentPid) {
                    currentProcessName = processInfo.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }
}
