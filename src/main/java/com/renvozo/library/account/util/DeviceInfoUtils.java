package com.renvozo.library.account.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.h.app.AppUtils;

/**
 * The device and app facts sent with account requests. An identifier the device does not give
 * (no permission, no SIM) comes back as the caller's default or empty.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /** The app's version name. */
    public static String getVersion() {
        return AppUtils.getVersionName();
    }

    /** The device id that the app handed in with the SDK's configuration. */
    public static String getGid() {
        return AccountSdkUtil.gid == null ? "" : AccountSdkUtil.gid;
    }

    /** Whether the user is in a region where GDPR applies. */
    public static boolean isEu() {
        return GDPRManager.isInGdpr(BaseApplication.getApplication());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context, String def) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? def : imei;
        } catch (SecurityException e) {
            return def;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid(Context context, String def) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            return iccid == null ? def : iccid;
        } catch (SecurityException e) {
            return def;
        }
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperatorName();
        return operator == null ? "" : operator;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** "wifi", "mobile" and so on for the active network, or empty when offline or unnamed. */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            String type = info == null || !info.isConnected() ? null : info.getTypeName();
            return type == null ? "" : type.toLowerCase();
        } catch (SecurityException e) {
            return "";
        }
    }
}
