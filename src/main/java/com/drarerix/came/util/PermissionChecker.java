package com.drarerix.came.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether the app holds a runtime permission; the answer is
 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public class PermissionChecker {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static int getPermissionState(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static int check(Context context, String permission) {
        return checkPermission(context, permission);
    }

    private static boolean granted(Context context, String permission) {
        return checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the location permission is held.
     */
    public static boolean isGranted(Context context) {
        return hasLocationPermission(context);
    }

    public static boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * True when the app may read and write the shared storage.
     */
    public static boolean isStorageReady() {
        Context context = BaseApplication.getApplication();
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The location permissions that a location AR material asks for, none once either is held.
     */
    public static List<String> getMissingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : hasLocationPermission(context) ? new String[0] : LOCATION_PERMISSIONS) {
            if (!granted(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
