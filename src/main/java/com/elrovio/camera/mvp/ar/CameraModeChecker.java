/*
 * Static checks that combine the display language (Japanese or Korean), the device form (tablet or
 * foldable) and stored AR preferences to decide how the AR camera mode behaves.
 */
package com.elrovio.camera.mvp.ar;

import android.content.Context;

import app.beauty.pref.CameraPreferences;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.LanguageUtil;

public class CameraModeChecker {
    public static boolean isBlocked(Context context) {
        // True when any language or device condition holds and the AR restriction preference is
        // off.
        return isAnyModeActive(context) && !CameraPreferences.isArRestricted(context);
    }

    public static boolean isPreviewRestricted(Context context) {
        // Unlike isAnyModeActive, tablet and foldable devices do not count here; this needs AR
        // enabled, a Japanese or Korean locale, and the restriction flag.
        return CameraPreferences.isArEnabled(context) &&
                (LanguageUtil.isJapanese(context)
                || LanguageUtil.isKorean(context))
                && CameraPreferences.isArRestricted(context);
    }

    public static boolean isAnyModeActive(Context context) {
        return LanguageUtil.isJapanese(context)
                || LanguageUtil.isKorean(context)
                || DeviceUtil.isTablet(context)
                || DeviceUtil.isFoldable(context);
    }
}
