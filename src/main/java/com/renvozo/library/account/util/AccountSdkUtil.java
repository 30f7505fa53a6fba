package com.renvozo.library.account.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The device identifiers that the app handed in for account requests, and the app's manifest
 * meta-data.
 */
public final class AccountSdkUtil {

    public static String deviceId;
    public static String simId;
    public static String androidId;
    public static String clientModel;
    public static String clientNetwork;
    public static String clientOperator;
    public static String clientOs;
    public static String mac;
    public static String gid;

    private AccountSdkUtil() {
    }

    /** The application's meta-data value for the key, as a string, or null when it has none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
