package com.renvozo.countrylocation.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The user's country code (upper case ISO 3166): from the SIM, else the mobile network, else the
 * locale.
 */
public class LocationUtils {

    public static String getCountryCode(Context context) {
        String code = null;
        TelephonyManager manager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            code = manager.getSimCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = manager.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
