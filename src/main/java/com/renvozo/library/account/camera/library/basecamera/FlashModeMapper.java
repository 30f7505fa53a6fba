/*
 * Static two-way lookup between MTCamera.FlashMode values and the Camera.Parameters flash mode
 * strings, built once in a static block for five modes. Both lookups are plain HashMap gets, so an
 * unknown input gives null. CameraInfoImpl relies on that null to drop unmapped modes when listing
 * supported flash modes.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.HashMap;
import java.util.Map;

public class FlashModeMapper {

    private static final Map<MTCamera.FlashMode, String> flashModeToString = new HashMap<MTCamera.FlashMode, String>();
    private static final Map<String, MTCamera.FlashMode> stringToFlashMode = new HashMap<String, MTCamera.FlashMode>();

    static {
        flashModeToString.put(MTCamera.FlashMode.ON, Camera.Parameters.FLASH_MODE_ON);
        flashModeToString.put(MTCamera.FlashMode.OFF, Camera.Parameters.FLASH_MODE_OFF);
        flashModeToString.put(MTCamera.FlashMode.AUTO, Camera.Parameters.FLASH_MODE_AUTO);
        flashModeToString.put(MTCamera.FlashMode.RED_EYE, Camera.Parameters.FLASH_MODE_RED_EYE);
        flashModeToString.put(MTCamera.FlashMode.TORCH, Camera.Parameters.FLASH_MODE_TORCH);

        stringToFlashMode.put(Camera.Parameters.FLASH_MODE_ON, MTCamera.FlashMode.ON);
        stringToFlashMode.put(Camera.Parameters.FLASH_MODE_OFF, MTCamera.FlashMode.OFF);
        stringToFlashMode.put(Camera.Parameters.FLASH_MODE_AUTO, MTCamera.FlashMode.AUTO);
        stringToFlashMode.put(Camera.Parameters.FLASH_MODE_RED_EYE, MTCamera.FlashMode.RED_EYE);
        stringToFlashMode.put(Camera.Parameters.FLASH_MODE_TORCH, MTCamera.FlashMode.TORCH);
    }

    public static MTCamera.FlashMode stringToFlashMode(String mode) {
        return stringToFlashMode.get(mode);
    }

    public static String flashModeToString(MTCamera.FlashMode mode) {
        return flashModeToString.get(mode);
    }

}
