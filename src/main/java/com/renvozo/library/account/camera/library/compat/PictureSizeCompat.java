/*
 * Rejects a requested picture size when the running device's model is paired with that size in a
 * fixed table, and accepts every other size and every unlisted model. The table is filled once in
 * the static initializer and only read afterwards.
 */
package com.renvozo.library.account.camera.library.compat;

import android.os.Build;

import com.renvozo.library.account.camera.library.MTCamera;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PictureSizeCompat {

    // Picture size treated as unsupported on the given device model
    private static final Map<String, MTCamera.PictureSize> pictureSizeByModel = new HashMap<>();

    static {
        pictureSizeByModel.put("GT-I9192", new MTCamera.PictureSize(1920, 1080));
        pictureSizeByModel.put("HUAWEI MT7-TL10", new MTCamera.PictureSize(1920, 1080));
        pictureSizeByModel.put("MHA-AL00", new MTCamera.PictureSize(1920, 1080));
        pictureSizeByModel.put("PRA-AL00", new MTCamera.PictureSize(1920, 1080));
    }

    /**
     * Scans every entry instead of looking up Build.MODEL, and the model match is case-sensitive,
     * unlike the flash and focus checks. Example: on a listed model, a request equal to 1920x1080
     * returns false and any other size returns true.
     */
    public static boolean isPictureSizeSupported(MTCamera.PictureSize pictureSize) {
        Set<Map.Entry<String, MTCamera.PictureSize>> entrySet = pictureSizeByModel.entrySet();
        for (Map.Entry<String, MTCamera.PictureSize> entry: entrySet) {
            String model = entry.getKey();
            MTCamera.PictureSize supportedPictureSize = entry.getValue();

            if (model.equals(Build.MODEL) && supportedPictureSize.equals(pictureSize)) {
                return false;
            }

        }

        return true;
    }

}
