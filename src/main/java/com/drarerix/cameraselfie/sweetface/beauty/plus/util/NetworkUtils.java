/*
 * Shows a network error dialog whose message is picked from an int error code, and offers helpers
 * to test for a Wi-Fi connection and to switch http URLs to https.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 和网络相关的工具类。
 *
 */
public class NetworkUtils {

    /**
     * Any exception while building or showing the dialog is logged and swallowed, so the caller
     * never sees it.
     */
    public static void showNetworkError(Activity activity, int errorCode, boolean jumpToAirPlaneMode) {
        try {
            String msg = getNetworkErrorMessage(activity, errorCode);
            showNetworkDialog(msg, activity, errorCode, jumpToAirPlaneMode);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    /**
     * Codes -2 to -5 pick specific strings; any other code, such as 0 or -1, keeps the generic
     * unable_network text.
     */
    private static String getNetworkErrorMessage(Activity activity, int errorCode) {
        String unableNetwork = activity.getString(R.string.unable_network);
        if (errorCode == -5) {
            unableNetwork = activity.getString(R.string.no_support_wap);
        } else if (errorCode == -2) {
            unableNetwork = activity.getString(R.string.check_network);
        } else if (errorCode == -3) {
            unableNetwork = activity.getString(R.string.no_start_network);
        } else if (errorCode == -4) {
            unableNetwork = activity.getString(R.string.check_network_exception);
        }

        return unableNetwork;
    }

    /**
     * The setup hint is appended to the message, and the listener on the dialog buttons receives
     * the airplane-mode flag and the error code.
     */
    private static void showNetworkDialog(String original, Activity activity, int errorCode, final boolean jumpToAirPlaneMode) {
        String aimLineFlight = activity.getString(R.string.for_network_setup);
        String text = original + aimLineFlight;

        DialogUtils.showTwoTextDialog(activity,
                activity.getString(R.string.prompt),
                text,
                activity.getString(R.string.setting),
                activity.getString(R.string.cancel),
                new NetworkSettingClickListener(jumpToAirPlaneMode, activity, errorCode));
    }

    /**
     * Same dialog with jumpToAirPlaneMode set to false.
     */
    public static void showNetworkError(Activity activity, int errorCode) {
        showNetworkError(activity, errorCode, false);
    }

    public static boolean isWifiConnected(Context ctx) {
        try {
            // True only when the active network is connected and of Wi-Fi type; any failure,
            // including a null service, returns false.
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected()) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 将http 转 https
     */
    public static String toHttps(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            return url.replaceFirst("http", "https");
        }
        return url;
    }

}
