/*
 * Checks a list of runtime permissions through the support-library compat calls and passes a
 * request straight to ActivityCompat, whose result reaches the activity under the given request
 * code.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Runtime permission checks over a list of permissions.
 */
public class AppMinixCompat {

    /**
     * True only when every permission is granted; an empty list gives true, and the loop stops at
     * the first permission that is denied.
     */
    public static boolean isGrantedPermission(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the system still shows its rationale for any of the permissions. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that needs a rationale; an empty list gives false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
