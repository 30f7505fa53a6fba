package com.renvozo.library.utils.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvozo.library.gdprsdk.GDPRManager;

/**
 * Checks what a context may do before it goes to the network: whether a network is up (and which
 * kind), and whether GDPR or missing permissions keep uploads off.
 */
public class ContextChecker {

    /** The network is connected. */
    public static final int NETWORK_OK = 1;
    /** A network exists but is not connected. */
    public static final int NETWORK_NOT_CONNECTED = -2;
    /** No network is switched on. */
    public static final int NETWORK_NONE = -3;
    /** The network state could not be read. */
    public static final int NETWORK_ERROR = -4;

    private ContextChecker() {
    }

    /**
     * Returns {@link #NETWORK_OK} when the active network is connected, else one of the negative
     * codes that the network error dialog explains.
     */
    public static int getNetworkState(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null) {
                return NETWORK_NONE;
            }
            return info.isConnected() ? NETWORK_OK : NETWORK_NOT_CONNECTED;
        } catch (Exception e) {
            return NETWORK_ERROR;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && getNetworkState(context) == NETWORK_OK;
    }

    public static boolean isWifiAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDisabledByGdpr(Context context) {
        return GDPRManager.isInGdpr(context);
    }

    /**
     * True while the app lacks a permission that network work needs.
     */
    public static boolean isDisabledByPermissions(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED;
    }
}
