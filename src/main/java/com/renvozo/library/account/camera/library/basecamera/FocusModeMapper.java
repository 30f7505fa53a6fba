/*
 * Static two-way lookup between MTCamera.FocusMode values and Camera.Parameters focus mode strings
 * for seven modes, filled once in a static block. Lookups return null for anything not in the
 * maps, so callers must handle null. CameraInfoImpl skips such strings when listing supported
 * modes, and its readFocusMode stores the null as the current mode.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.HashMap;
import java.util.Map;

public class FocusModeMapper {

    private static final Map<MTCamera.FocusMode, String> focusModeToString = new HashMap<MTCamera.FocusMode, String>();
    private static final Map<String, MTCamera.FocusMode> stringToFocusMode = new HashMap<String, MTCamera.FocusMode>();

    static {
        focusModeToString.put(MTCamera.FocusMode.AUTO, Camera.Parameters.FOCUS_MODE_AUTO);
        focusModeToString.put(MTCamera.FocusMode.EDOF, Camera.Parameters.FOCUS_MODE_EDOF);
        focusModeToString.put(MTCamera.FocusMode.FIXED, Camera.Parameters.FOCUS_MODE_FIXED);
        focusModeToString.put(MTCamera.FocusMode.INFINITY, Camera.Parameters.FOCUS_MODE_INFINITY);
        focusModeToString.put(MTCamera.FocusMode.MACRO, Camera.Parameters.FOCUS_MODE_MACRO);
        focusModeToString.put(MTCamera.FocusMode.CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        focusModeToString.put(MTCamera.FocusMode.CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        stringToFocusMode.put(Camera.Parameters.FOCUS_MODE_AUTO, MTCamera.FocusMode.AUTO);
        stringToFocusMode.put(Camera.Parameters.FOCUS_MODE_EDOF, MTCamera.FocusMode.EDOF);
        stringToFocusMode.put(Camera.Parameters.FOCUS_MODE_FIXED, MTCamera.FocusMode.FIXED);
        stringToFocusMode.put(Camera.Parameters.FOCUS_MODE_INFINITY, MTCamera.FocusMode.INFINITY);
        stringToFocusMode.put(Camera.Parameters.FOCUS_MODE_MACRO, MTCamera.FocusMode.MACRO);
        stringToFocusMode.put(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, MTCamera.FocusMode.CONTINUOUS_PICTURE);
        stringToFocusMode.put(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, MTCamera.FocusMode.CONTINUOUS_VIDEO);
    }

    /**
     * For example, the FOCUS_MODE_CONTINUOUS_PICTURE string maps to CONTINUOUS_PICTURE, while a
     * string not listed here gives null.
     */
    public static MTCamera.FocusMode stringToFocusMode(String mode) {
        return stringToFocusMode.get(mode);
    }

    public static String focusModeToString(MTCamera.FocusMode mode) {
        return focusModeToString.get(mode);
    }

}
