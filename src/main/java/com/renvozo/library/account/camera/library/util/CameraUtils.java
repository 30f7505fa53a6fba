/*
 * Helpers for camera rotation math, display rotation lookup, null-safe list membership and
 * installed-package checks. The rotation helpers combine the getJpegQuality() value of an
 * MTCamera.CameraInfo with a device or display angle, using opposite signs for front and back
 * facing.
 */
package com.renvozo.library.account.camera.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCamera.Facing;

import java.util.List;

public class CameraUtils {

    /**
     * Returns 0 for ORIENTATION_UNKNOWN. Otherwise, front is (q - orientation + 360) % 360 and
     * back is (q + orientation) % 360, where q is getJpegQuality(). Example with q=270 and
     * orientation 90: front gives 180, back gives 0.
     */
    public static int computeRotation(MTCamera.CameraInfo cameraInfo, int orientation) {
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            return cameraInfo.getFacing() == Facing.FRONT ? (cameraInfo.getJpegQuality() - orientation + 360) % 360
                    : (cameraInfo.getJpegQuality() + orientation) % 360;
        }
        return 0;
    }

    /**
     * Front is (360 - (q + r) % 360) % 360 and back is (360 + q - r) % 360, with r the display
     * rotation in degrees. Example with q=270 and r=90: front gives 0, back gives 180.
     */
    public static int computePreviewRotation(MTCamera.CameraInfo cameraInfo, Activity activity) {
        int rotation = getActivityRotation(activity);
        if (cameraInfo.getFacing() == Facing.FRONT) {
            rotation = (360 - ((cameraInfo.getJpegQuality() + rotation) % 360)) % 360;
        } else { // back-facing
            rotation = (360 + cameraInfo.getJpegQuality() - rotation) % 360;
        }
        return rotation;
    }

    public static int getActivityRotation(Activity activity) {
        // Maps the display's Surface.ROTATION_* constant to degrees; unknown values fall back to
        // 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90; // 与纵向方位的差角
            case Surface.ROTATION_180:
                return 180; // 与纵向方位的差角
            case Surface.ROTATION_270:
                return 270; // 与纵向方位的差角
            default:
                return 0;
        }
    }

    public static <T> boolean containsItem(T target, List<T> list) {
        // Returns false for a null target or a null list instead of throwing.
        return target != null && list != null && list.contains(target);
    }

    /**
     * @param context     指定的context
     * @param packageName 应用包名
     * @return {@code true}代表应用已安装，{@code false}代表应用未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Scans the full installed-package list on each call, matching names exactly.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo aPInfo : pInfo) {
            if (!TextUtils.isEmpty(aPInfo.packageName) && aPInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
