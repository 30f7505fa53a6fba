/*
 * Rejects a requested preview size when the running device's model maps to a list that contains
 * that size, and accepts every other combination. The map is built once in the static initializer
 * and holds one model with two sizes.
 */
package com.renvozo.library.account.camera.library.compat;

import android.os.Build;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreviewSizeCompat {

    // Preview sizes treated as unsupported on the given device model
    private static final Map<String, List<MTCamera.PreviewSize>> previewSizeByModel = new HashMap<>();

    static {
        List<MTCamera.PreviewSize> asusPreviewSizes = new ArrayList<>();
        asusPreviewSizes.add(new MTCamera.PreviewSize(640, 480));
        asusPreviewSizes.add(new MTCamera.PreviewSize(320, 240));
        previewSizeByModel.put("ASUS_T00F", asusPreviewSizes);
    }

    /**
     * Map keys are unique, so at most one entry passes the case-sensitive model check and only
     * that entry's list is scanned. Example: on the listed model, 640x480 or 320x240 returns
     * false, while a size equal to neither returns true, as does any size on other models.
     */
    public static boolean isPreviewSizeSupported(MTCamera.PreviewSize previewSize) {
        Set<Map.Entry<String, List<MTCamera.PreviewSize>>> entrySet = previewSizeByModel.entrySet();
        for (Map.Entry<String, List<MTCamera.PreviewSize>> entry: entrySet) {
            String model = entry.getKey();
            if (!model.equals(Build.MODEL)) {
                continue;
            }

            for (MTCamera.PreviewSize supportedPreviewSize : entry.getValue()) {
                if (supportedPreviewSize.equals(previewSize)) {
                    return false;
                }
            }

        }

        return true;
    }

}
