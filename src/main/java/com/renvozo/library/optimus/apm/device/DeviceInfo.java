/*
 * Reads device details for reporting: the default display's pixel size, and the IMEI and IMSI from
 * the telephony service. Each lookup falls back instead of throwing: the resolution to null when
 * context, window service or display is missing, and the identifiers to the caller's default when
 * the phone-state permission check fails, the service returns null, or any exception occurs.
 */
package com.renvozo.library.optimus.apm.device;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfo {

    /**
     * 获取屏幕分辨率.<br/>
     *
     * @param context 上下文参数
     * @return 分辨率参数
     */
    public static String getScreenResolution(Context context) {
        String resolution = null;
        if (context == null) {
            return resolution;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return resolution;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return resolution;
        }

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Height comes first: a display reporting 1080 wide by 1920 high yields "1920x1080".
        resolution = dm.heightPixels + "x" + dm.widthPixels;

        return resolution;
    }

    /**
     * 获取终端的imei号.需要权限{android.permission.READ_PHONE_STATE}.<br/>
     *
     * @return 终端的imei号
     */
    public static String getImei(Context context, String defaultValue) {
        try {
            final String sPermission = Manifest.permission.READ_PHONE_STATE;
            // Checked first so the telephony call is only made with the permission held.
            if (!SystemInfo.hasPermission(context, sPermission)) {
                return defaultValue;
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();

            return (null == imei) ? defaultValue : imei;
        } catch (Exception e) {
            // catch all exception
        }

        return defaultValue;
    }

    /**
     * The subscriber id (imsi) of the SIM; needs {android.permission.READ_PHONE_STATE}.
     */
    public static String getImsi(Context context, String defaultValue) {
        try {
            if (!SystemInfo.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return defaultValue;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return (null == imsi) ? defaultValue : imsi;
        } catch (Exception e) {
            // Any exception from the lookup yields the caller's default, matching the
            // missing-permission case.
            return defaultValue;
        }
    }
}
