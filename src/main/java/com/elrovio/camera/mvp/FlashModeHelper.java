/*
 * Static helpers for camera settings. convert returns auto, torch or on when the input matches one
 * of them exactly, and off for anything else, null included. fromFlashType maps ratio modes 1, 2
 * and 3 to 4:3, 1:1 and full screen, and any other value to 4:3. getSkinAlpha turns a slider step
 * into a percentage.
 */
package com.elrovio.camera.mvp;

import com.renvozo.library.camera.MTCamera;

public class FlashModeHelper {
    public static String convert(String flashMode) {
        if ("auto".equals(flashMode)) {
            return "auto";
        } else if ("torch".equals(flashMode)) {
            return "torch";
        } else if ("on".equals(flashMode)) {
            return "on";
        }
        return "off";
    }

    public static MTCamera.AspectRatio fromFlashType(@CameraConstants.RatioModeDef int type) {
        switch (type) {
            case 1:
                return MTCamera.AspectRatios.ratio4x3;
            case 2:
                return MTCamera.AspectRatios.ratio1x1;
            case 3:
                return MTCamera.AspectRatios.fullScreen;
            default:
                return MTCamera.AspectRatios.ratio4x3;
        }
    }


    /**
     * 美肤透明度
     */
    public static int getSkinAlpha(int progress) {
        //0-100调节范围 滑动条的 0-6
        float[] decades = new float[]{0.05f, 0.13f, 0.26f, 0.39f, 0.52f, 0.65f, 0.78f};
        // Clamps the step to the table's seven entries: 9 becomes 6, which gives 0.78 and returns
        // 78, and -2 becomes 0, which gives 0.05 and returns 5.
        progress = progress > 6 ? 6 : progress;
        progress = progress < 0 ? 0 : progress;
        float percent = decades[progress];
        return Math.round(percent * 100.0f);
    }

}
