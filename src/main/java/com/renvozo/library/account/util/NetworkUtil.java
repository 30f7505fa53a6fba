/*
 * Classifies the device's current network connection into int codes and builds a user-agent
 * string. getNetworkState reads the active NetworkInfo from ConnectivityManager and maps it to
 * NETWORK_NONE, NETWORK_DISCONNECTED, NETWORK_PROXY or NETWORK_CONNECTED, or to NETWORK_EXCEPTION
 * if anything throws. isNetworkAvailable counts both connected and proxy as available.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

public class NetworkUtil {

    /**
     * Both fields are static and overwritten by every getNetworkState call, so they hold the
     * latest query's results and are shared by all callers.
     */
    private static ConnectivityManager connectivityManager;
    private static NetworkInfo activeNetworkInfo;
    public static final int NETWORK_PROXY = -5;
    public static final int NETWORK_CONNECTED = 1;
    public static final int NETWORK_DISCONNECTED = -1;
    public static final int NETWORK_ERROR_UNKNOWN = -2;
    public static final int NETWORK_NONE = -3;
    public static final int NETWORK_EXCEPTION = -4;

    public static boolean isNetworkAvailable(Context context) {

        int state = getNetworkState(context);

        if (state == NETWORK_CONNECTED || state == NETWORK_PROXY) {
            return true;
        } else {
            return false;
        }
    }

    public static int getNetworkState(Context context) {
        try {
            // A null context or an unavailable service throws here and is reported as
            // NETWORK_EXCEPTION.
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return NETWORK_NONE;
            }

            if (activeNetworkInfo.isConnected()) {
                if (!TextUtils.isEmpty(activeNetworkInfo.getExtraInfo())) {
                    // indexOf(...) > 0 requires the match to start after the first character; a
                    // match at index 0 is reported as plain NETWORK_CONNECTED.
                    if (activeNetworkInfo.getExtraInfo().toLowerCase().indexOf("") > 0) {
                        return NETWORK_PROXY;
                    }
                }
                return NETWORK_CONNECTED;
            } else {
                return NETWORK_DISCONNECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return NETWORK_EXCEPTION;

        }

    }


    /**
     * Joins a fixed app prefix with the default locale; for English (United States) it gives
     * "APP_NAME/100(androidversion)/lang:en_US", and an empty country leaves "lang:en".
     */
    public static String getUserAgent() {
        String version = "(android";
        version += "version";
        version += ")";
        String language;

        Locale locale = Locale.getDefault();
        if (locale != null) {
            language = locale.getLanguage();
            final String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                language += "_" + country;
            }
        } else {
            language = "";
        }
        language = "lang:" + language;
        return "APP_NAME/100" + version + "/" + language;
    }

}
