/*
 * Reads SIM and carrier details from TelephonyManager. Each method returns the caller's default
 * when phone-state permission is missing (checked through SystemInfo.hasPermission), when the
 * service is unavailable, when the platform returns null, or when any exception is thrown. The
 * operator name and the country ISO are read only when the SIM state is ready. The serial number
 * is read without that check.
 */
package com.renvozo.library.optimus.apm.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimInfo {

    /**
     * Reads the name of the network the device is registered on, but only when the SIM itself
     * reports ready.
     */
    public static String getOperatorName(Context context, String defVal) {
        try {
            if (!SystemInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return defVal;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return defVal;
            }
            // Any state other than SIM_STATE_READY returns defVal.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                String operatorName = tm.getNetworkOperatorName();
                if (operatorName != null) {
                    defVal = operatorName;
                }
            }
            return defVal;
        } catch (Exception e) {
            return defVal;
        }
    }

    public static String getSimSerialNumber(Context context, String defVal) {
        try {
            String permission = "android.permission.READ_PHONE_STATE";
            if (!SystemInfo.hasPermission(context, permission)) {
                return defVal;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return defVal;
            }
            // Any exception from this call, such as a SecurityException raised by the platform,
            // falls to the catch below and yields defVal.
            String sim = tm.getSimSerialNumber();
            if (sim != null) {
                defVal = sim;
            }
            return defVal;
        } catch (Exception e) {
            return defVal;
        }
    }

    public static String getSimCountryIso(Context context, String defVal) {
        try {
            if (!SystemInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return defVal;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return defVal;
            }
            // 5 is TelephonyManager.SIM_STATE_READY, the same gate getOperatorName uses with the
            // named constant; any other state keeps defVal.
            if (tm.getSimState() == 5) {
                String country = tm.getSimCountryIso();
                if (country != null) {
                    defVal = country;
                }
            }
            return defVal;
        } catch (Exception e) {
            return defVal;
        }
    }
}
