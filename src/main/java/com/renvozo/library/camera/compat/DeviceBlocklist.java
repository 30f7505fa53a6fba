/*
 * Reports whether the running device's manufacturer and model, taken together, appear in a fixed
 * list of devices with compatibility problems.
 */
package com.renvozo.library.camera.compat;

/**
 * 获取设备黑名单utility类
 * 记录包含存在设备兼容性问题的型号
 */

public class DeviceBlocklist {

    private static final String[] BLOCKED_DEVICES = {
            "nubia NX531J",
            "vivo vivo Y22iL",};

    /**
     * 检查当前对象是否为黑名单中的设备对象
     *
     * @return true表示当前设备存在问题
     */
    public static boolean isBlocked() {
        // Manufacturer and model are joined by a single space, so each entry must hold both in
        // that form; contentEquals makes the match exact and case-sensitive.
        final String myDevice = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        for (int i = 0; i < BLOCKED_DEVICES.length; i++) {
            if (BLOCKED_DEVICES[i].contentEquals(myDevice)) {
                return true;
            }
        }
        return false;
    }

}
