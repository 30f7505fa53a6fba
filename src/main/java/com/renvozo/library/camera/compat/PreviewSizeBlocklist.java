/*
 * Refuses particular preview sizes on particular models by scanning a map that goes from the exact
 * Build.MODEL to one blocked PreviewSize.
 */
package com.renvozo.library.camera.compat;

import android.os.Build;

import com.renvozo.library.camera.MTCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择分辨率黑名单工具类,用于清除一些型号限制的预览分辨率
 *
 */
public class PreviewSizeBlocklist {

    private static final Map<String, MTCamera.PreviewSize> BLOCKED_PREVIEW_SIZES = new HashMap<>(16);

    static {
        BLOCKED_PREVIEW_SIZES.put("ASUS_T00F", new MTCamera.PreviewSize(640, 480));
        BLOCKED_PREVIEW_SIZES.put("ASUS_T00F", new MTCamera.PreviewSize(320, 240));
    }

    /**
     * Returns false only when an entry's key equals Build.MODEL exactly, letter case included, and
     * its value equals previewSize; any model not in the map gets true for every size.
     */
    public static boolean isPreviewSizeAllowed(MTCamera.PreviewSize previewSize) {
        for (Map.Entry<String, MTCamera.PreviewSize> entry : BLOCKED_PREVIEW_SIZES.entrySet()) {
            if (entry.getKey().equals(Build.MODEL) && entry.getValue().equals(previewSize)) {
                return false;
            }
        }
        return true;
    }
}
