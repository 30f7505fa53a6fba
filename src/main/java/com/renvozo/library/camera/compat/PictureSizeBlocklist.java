/*
 * Refuses particular picture sizes on particular models by scanning a map that goes from the exact
 * Build.MODEL to one blocked size.
 */
package com.renvozo.library.camera.compat;

import android.os.Build;

import com.renvozo.library.camera.MTCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择分辨率黑名单工具类,用于清除一些型号限制的拍照分辨率
 *
 */
public class PictureSizeBlocklist {

    /**
     * A HashMap keeps one size per model, so putting a second size under a model already present
     * replaces the first.
     */
    private static final Map<String, MTCamera.PictureSize> BLOCKED_PICTURE_SIZES = new HashMap<>(16);

    static {
        BLOCKED_PICTURE_SIZES.put("GT-I9192", new MTCamera.PictureSize(1920, 1080));
        BLOCKED_PICTURE_SIZES.put("HUAWEI MT7-TL10", new MTCamera.PictureSize(1920, 1080));
        BLOCKED_PICTURE_SIZES.put("MHA-AL00", new MTCamera.PictureSize(1920, 1080));
        BLOCKED_PICTURE_SIZES.put("PRA-AL00", new MTCamera.PictureSize(1920, 1080));
    }

    /**
     * The model is matched case-sensitively with equals, unlike the flash and focus checks, and
     * the size is compared through PictureSize.equals; a model with no entry gets true for every
     * size.
     */
    public static boolean isPictureSizeAllowed(MTCamera.PictureSize pictureSize) {
        for (Map.Entry<String, MTCamera.PictureSize> entry : BLOCKED_PICTURE_SIZES.entrySet()) {
            if (entry.getKey().equals(Build.MODEL) && entry.getValue().equals(pictureSize)) {
                return false;
            }
        }

        return true;
    }
}
