/*
 * Reports whether Google Play services is usable on the device, treating only a result of
 * ConnectionResult.SUCCESS (0) as available.
 */
package com.drarerix.came.util;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtils {
    public static boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }
}
