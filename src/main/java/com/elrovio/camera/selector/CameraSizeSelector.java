/*
 * Chooses camera picture and preview sizes from the sizes a device offers, matching a requested
 * width-to-height ratio under a tight or a loose tolerance. When nothing fits, it falls back to
 * fixed defaults. selectPictureSize and selectPreviewSize each scan their list once, remembering
 * the last exact and the last approximate match, and prefer the exact one unless a size rule
 * overrides it. Other helpers return preset preview sizes per device tier and classify total
 * memory against fixed thresholds.
 */
package com.elrovio.camera.selector;

import android.os.Build;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.AppUtil;

import java.util.List;

public class CameraSizeSelector {

    public static final String TAG = "CameraSizeNewSelector";
    /**
     * Tolerances are absolute differences between width/height ratios. 4:3 is about 1.3333 and
     * 16:9 about 1.7778, so 0.05 keeps the two apart, while 0.00002 needs a near-exact ratio.
     */
    private static final float PICTURE_RATIO_TOLERANCE = 0.00002f;
    private static final float PREVIEW_RATIO_TOLERANCE = 0.05f;

    /**
     * 获取输出的图片尺寸
     */
    public static MTCamera.PictureSize selectPictureSize(List<MTCamera.PictureSize> cameraSizeList, float ratio) {
        if (cameraSizeList == null) {
            return null;
        }

        // Both hold the last matching list entry, not the largest, so the result depends on list
        // order.
        MTCamera.PictureSize optCameraSize = null;
        MTCamera.PictureSize optCameraSizeDiff = null;

        for (int i = 0; i < cameraSizeList.size(); i++) {

            MTCamera.PictureSize size = cameraSizeList.get(i);
            float sizeRatio = (float) size.width / (float) size.height;
            // An exact match also passes the loose check below, so it sets optCameraSizeDiff as
            // well.
            if (Math.abs(sizeRatio - ratio) < PICTURE_RATIO_TOLERANCE) {
                optCameraSize = size;
            }

            if (Math.abs(sizeRatio - ratio) < PREVIEW_RATIO_TOLERANCE) {
                optCameraSizeDiff = size;
            }
        }

        Debug.b(TAG, "getPictureSize optCameraSize = " + optCameraSize + " optCameraSizeDiff=" + optCameraSizeDiff);

        // With ratio 4/3 and the list [1600x1200, 2592x1952]: 1600x1200 is the exact match and
        // 2592x1952 (ratio about 1.328) the last loose one. Since the loose one is larger in both
        // dimensions, it is returned. A null list, or no size within 0.05, gives null.
        if (optCameraSize != null) {
            //比例接近的尺寸宽高都更大时优先使用
            if (optCameraSizeDiff != null && optCameraSizeDiff.width > optCameraSize.width && optCameraSizeDiff.height > optCameraSize.height) {
                return optCameraSizeDiff;
            } else {
                return optCameraSize;
            }
        } else {
            return optCameraSizeDiff;
        }

    }

    /**
     * True from 1024 up to but not including 1536, since isLowMemory already covers values below
     * 1024.
     */
    public static boolean isMidMemory(long totalMemory) {
        return !isLowMemory(totalMemory) && totalMemory < 1536.0;
    }

    /**
     * Returns a size near the ratio whose width is at most about maxWidth. A null or empty list,
     * no match, or a match below 640x480 yields a new 640x480 size.
     */
    public static MTCamera.PreviewSize selectPreviewSize(List<MTCamera.PreviewSize> sizeList, float ratio, int maxWidth) {
        if (sizeList != null && !sizeList.isEmpty()) {
            //ASUS_T00F 在 4:3 下固定使用 1024*768
            if ("ASUS_T00F".equals(Build.MODEL) && Math.abs(ratio - 4f / 3f) < PREVIEW_RATIO_TOLERANCE) {
                // If this model has no 1024x768 entry, the general search below runs as usual.
                for (MTCamera.PreviewSize size : sizeList) {
                    if (size.width == 1024 && size.height == 768) {
                        return size;
                    }
                }
            }

            MTCamera.PreviewSize optPreviewSize = null;
            MTCamera.PreviewSize optPreviewSizeDiff = null;

            MTCamera.PreviewSize definedMaxCameraSize;
            // Only the cap's width is compared below. maxWidth 1280 gives 1280x720 when the ratio
            // is within 0.05 of 16:9, and 1280x960 otherwise.
            if (isRatioEqual(ratio, 16f / 9f)) {
                int definedMaxWidth = maxWidth;
                definedMaxCameraSize = new MTCamera.PreviewSize(definedMaxWidth, definedMaxWidth * 9 / 16);
            } else {
                definedMaxCameraSize = new MTCamera.PreviewSize(maxWidth, maxWidth * 3 / 4);
            }

            Debug.b(TAG, "getPreviewSize definedMaxCameraSize=" + definedMaxCameraSize);


            for (int i = 0; i < sizeList.size(); i++) {
                MTCamera.PreviewSize size = sizeList.get(i);
                float sizeRatio = (float) size.width / (float) size.height;
                // The exact branch needs a ratio within 0.00002 and a width at most the cap or
                // within 10 of it. The loose branch allows 0.05 and a 30-pixel overshoot. With a
                // 1280 cap, width 1288 passes both, and width 1300 passes only the loose one.
                if (Math.abs(sizeRatio - ratio) <= 0.00002f && (
                        size.width <= definedMaxCameraSize.width
                                || Math.abs(size.width - definedMaxCameraSize.width) <= 10)) {
                    //宽度不超过 definedMaxCameraSize，允许 10 的误差

                    optPreviewSize = size;
                }

                if (Math.abs(sizeRatio - ratio) <= PREVIEW_RATIO_TOLERANCE && (
                        size.width <= definedMaxCameraSize.width
                                || Math.abs(size.width - definedMaxCameraSize.width) < 30)

                ) {
                    optPreviewSizeDiff = size;
                }
            }

            Debug.b(TAG, "getPreviewSize optPreviewSize=" + optPreviewSize + " optPreviewSizeDiff=" + optPreviewSizeDiff);

            // The exact match wins over the loose one. Either is swapped for 640x480 when it falls
            // short, e.g. 640x360 fails on height.
            if (optPreviewSize != null) {
                //尺寸小于 640*480 时使用 640*480
                if (isValidSize(optPreviewSize)) {
                    return optPreviewSize;
                } else {
                    return new MTCamera.PreviewSize(640, 480);
                }
            } else if (optPreviewSizeDiff != null) {
                //尺寸小于 640*480 时使用 640*480
                if (isValidSize(optPreviewSizeDiff)) {
                    return optPreviewSizeDiff;
                } else {
                    return new MTCamera.PreviewSize(640, 480);
                }
            } else {
                return new MTCamera.PreviewSize(640, 480);
            }
        } else {
            return new MTCamera.PreviewSize(640, 480);
        }
    }

    /**
     * Picks a preset preview size by device tier. The ratio counts as 4:3 when it is nearer 4/3
     * than 16/9: 1.5 is 0.167 from 4/3 and 0.278 from 16/9, so it gets the 4:3 presets.
     */
    public static MTCamera.PreviewSize getDefaultSizeForRatio(float aspectRatio) {

        int screenShortSide = DeviceUtils.getScreenLongSide();
        // Logs screen size, CPU frequency divided by 1,000,000 and total memory; none of these
        // values feed the result.
        Debug.h(
                "MTCamera", ""
                        + Math.max(DeviceUtils.getScreenShortSide(), screenShortSide)
                        + ""
                        + DeviceUtils.getCpuMaxFreq() * 1.0f / 1000000f + ""
                        + DeviceUtils.getTotalMemory() + "]");

        if (Math.abs(aspectRatio - 4f / 3f) < Math.abs(aspectRatio - 16f / 9f)) {
            // Tiers are checked from low to high, and a device in none of them gets the mid-low
            // size.
            if (AppUtil.isLowEndDevice()) {
                return new MTCamera.PreviewSize(480, 360);
            } else if (AppUtil.isMidLowEndDevice()) {
                return new MTCamera.PreviewSize(800, 600);
            } else if (AppUtil.isMidHighEndDevice()) {
                return new MTCamera.PreviewSize(1024, 768);
            } else if (AppUtil.isHighEndDevice()) {
                return new MTCamera.PreviewSize(1280, 960);
            } else {
                return new MTCamera.PreviewSize(800, 600);
            }
        } else {
            if (AppUtil.isLowEndDevice()) {
                return new MTCamera.PreviewSize(640, 360);
            } else if (AppUtil.isMidLowEndDevice()) {
                return new MTCamera.PreviewSize(960, 540);
            } else if (AppUtil.isMidHighEndDevice()) {
                return new MTCamera.PreviewSize(1280, 720);
            } else if (AppUtil.isHighEndDevice()) {
                return new MTCamera.PreviewSize(1440, 810);
            } else {
                return new MTCamera.PreviewSize(960, 540);
            }
        }
    }

    /**
     * Null is invalid, and both width and height must reach the minimum.
     */
    private static boolean isValidSize(MTCamera.PreviewSize previewSize) {
        if (previewSize == null) {
            return false;
        }
        return previewSize.width >= 640 && previewSize.height >= 480;

    }

    /**
     * Loose comparison: 1.3 and 1.333 count as equal, while 4:3 and 16:9 do not.
     */
    public static boolean isRatioEqual(float ratio, float aspect) {
        return Math.abs(ratio - aspect) < 0.05f;
    }

    /**
     * 内存大于2G属于高内存机型
     */
    public static boolean isHighMemory(long totalMemory) {
        return totalMemory > 2048L;
    }

    /**
     * 内存小于1G属于低内存机型
     */
    public static boolean isLowMemory(long totalMemory) {
        return totalMemory < 1024L;
    }
}
