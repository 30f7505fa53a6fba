/*
 * Queries ConnectivityManager for the active network. isNetworkConnected and getNetworkType each
 * treat a null context, a missing service, an absent or disconnected network and a thrown
 * exception as no network; isWifi builds on getNetworkType.
 */
package com.renvozo.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network Utils.
 */
public class NetworkUtils {

    /**
     * Whether the IP Packet network has been connected.
     *
     * @param context Context.
     * @return IP Packet network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return false;
        }
        NetworkInfo networkInfo = null;
        // An exception here, such as a SecurityException without the network state permission, is
        // logged and treated as no network.
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return -1;
        }
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // -1 is the sentinel for every failure case, so callers cannot confuse it with a real
            // type.
            return networkInfo != null && networkInfo.isConnected() ? networkInfo.getType() : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean isWifi(Context context) {
        // Since -1 never equals TYPE_WIFI, any failure reads as not on Wi-Fi.
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }
}
