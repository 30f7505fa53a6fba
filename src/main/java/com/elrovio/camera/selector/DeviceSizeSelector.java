/*
 * Chooses picture and preview sizes from device memory, CPU frequency and screen size.
 * getSizeForRatio gives a per-tier upper area bound, and getSizeForMode a lower one.
 * selectPictureSizeByRatio filters the preview list to that band and to the screen's area. It then
 * scans the picture sizes, sorted by area, under a widening ratio tolerance for the largest one
 * that has a preview of exactly its shape. selectPreviewSizeByRatio scans previews from the list's
 * end for one inside the same band, falling back to the first entry.
 */
package com.elrovio.camera.selector;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceSizeSelector {

    public static final String EMPTY_TAG = "";

    public static final int MODE_DEFAULT = 0;
    private static final int MODE_ALTERNATE = 1;

    /**
     * MODE_DEFAULT gives a 480x360 or 640x480 floor. Any other value, not only MODE_ALTERNATE,
     * takes the 540x420 or 640x480 branch. Memory below 1024 picks the smaller size.
     */
    public static MTCamera.PreviewSize getSizeForMode(@SizeMode int mode) {
        if (mode == MODE_DEFAULT) {
            boolean isLowMemory = DeviceUtils.getTotalMemory() < 1024L;
            return isLowMemory ? new MTCamera.PreviewSize(480, 360) : new MTCamera.PreviewSize(640, 480);
        } else {
            boolean isLowMemory = DeviceUtils.getTotalMemory() < 1024L;
            return isLowMemory ? new MTCamera.PreviewSize(540, 420) : new MTCamera.PreviewSize(640, 480);
        }
    }

    public static MTCamera.PictureSize selectPictureSizeByRatio(List<MTCamera.PictureSize> descSizes,
                                                       List<MTCamera.PreviewSize> previewSizeList,
                                                       float targetRatio,
                                                       float minStep,
                                                       @SizeMode int mode) {
        // A null or empty picture list returns null. previewSizeList must be non-null and mutable,
        // because sizes outside the band are removed from the caller's own list.
        if (descSizes == null || descSizes.isEmpty()) {
            return null;
        }
        MTCamera.PictureSize resultSize = null;

        int phoneWidth = DeviceUtils.getScreenLongSide();
        int phoneHeight = DeviceUtils.getScreenShortSide();
        MTCamera.PreviewSize targetSize = getSizeForRatio(targetRatio);
        MTCamera.PreviewSize previewSize = getSizeForMode(mode);

        List<MTCamera.PreviewSize> disapparPreviewSize = new ArrayList<>();
        for (MTCamera.PreviewSize size : previewSizeList) {
            int thisWidth = size.width;
            int thisHeight = size.height;

            // Sizes are compared by pixel area. A 1920x1080 screen rejects any preview above
            // 2,073,600 pixels.
            if (thisWidth * thisHeight > phoneWidth * phoneHeight) {
                disapparPreviewSize.add(size);
                continue;
            }

            // Keeps previews whose area lies between the mode's floor and the tier's ceiling,
            // inclusive. On a mid-tier 4:3 device in default mode with memory of at least 1024,
            // that is 307,200 to 691,200 pixels.
            if ((thisWidth * thisHeight > targetSize.width * targetSize.height) || (thisWidth * thisHeight < previewSize.width * previewSize.height)) {
                disapparPreviewSize.add(size);
                continue;
            }

            // 720x480 is dropped by exact size, whatever its area.
            if (thisWidth == 720 && thisHeight == 480) {
                disapparPreviewSize.add(size);
                continue;
            }
        }

        // Removal happens after the loop so the list is not changed while it is iterated.
        if (!disapparPreviewSize.isEmpty()) {
            previewSizeList.removeAll(disapparPreviewSize);
        }

        // The ratio tolerance grows by 0.005 each pass: 0.0001, 0.0051, 0.0101 and so on.
        float temStep = 0.0001f;
        boolean widening;
        // Sorted largest area first, so the first qualifying picture in a pass is the largest at
        // that tolerance.
        sortByAreaDesc(descSizes);
        // 逐步放宽比例误差，直到找到有同比例预览尺寸的图片尺寸
        // (or until every picture size is within the tolerance: widening cannot help then, and the result is null)
        do {
            widening = false;
            for (MTCamera.PictureSize size : descSizes) {
                int maxWidth = size.width;
                int maxHeight = size.height;
                float maxPictureRatio = maxWidth * 1f / maxHeight;
                if (Math.abs(targetRatio - maxPictureRatio) < temStep) {
                    boolean find = false;
                    for (MTCamera.PreviewSize previewCandidate : previewSizeList) {
                        int maxPreviewWidth = previewCandidate.width;
                        int maxPreviewHeight = previewCandidate.height;
                        // The picture need only be within the current tolerance of the target. Its
                        // preview must match the picture's own height/width within 0.00001. A
                        // 1600x1200 picture matches a 640x480 preview (both 0.75) but not 1280x720
                        // (0.5625).
                        if (isRatioClose(maxPreviewHeight * 1f / maxPreviewWidth, maxHeight * 1f / maxWidth)) {
                            find = true;
                            break;
                        }
                    }

                    if (find) {
                        resultSize = size;
                        break;
                    }
                } else {
                    widening = true;
                }
            }
            temStep += 0.005d;
        } while (resultSize == null && widening);
        return resultSize;
    }

    /**
     * descSizes must be non-empty, since the fallback reads index 0. Scanning runs from the last
     * entry to the first and takes the first fit.
     */
    public static MTCamera.PreviewSize selectPreviewSizeByRatio(List<MTCamera.PreviewSize> descSizes,
                                                       float targetRatio,
                                                       @SizeMode int mode) {
        MTCamera.PreviewSize resultSize = null;
        MTCamera.PreviewSize previewSize = getSizeForRatio(targetRatio);
        MTCamera.PreviewSize alternatePreviewSize = getSizeForMode(mode);
        int phoneWidth = DeviceUtils.getScreenLongSide();
        int phoneHeight = DeviceUtils.getScreenShortSide();
        boolean find = false;
        int size = descSizes.size();
        for (int i = size - 1; i >= 0; i--) {
            MTCamera.PreviewSize candidate = descSizes.get(i);

            // Width and height are read swapped. Area is unaffected, and thisHeight over thisWidth
            // below equals the candidate's width over height, so it compares directly with
            // targetRatio.
            int thisWidth = candidate.height;
            int thisHeight = candidate.width;
            // A fit needs its area between the mode floor and tier ceiling, no larger than the
            // screen's area, and a ratio within 0.00001. For 16:9 on a high-tier device in default
            // mode with a 1920x1080 screen, 1280x720 fits: 921,600 pixels, within 307,200 to
            // 921,600.
            if ((thisWidth * thisHeight <= previewSize.height * previewSize.width) &&
                    (thisWidth * thisHeight >= alternatePreviewSize.height * alternatePreviewSize.width)
                    && (thisWidth * thisHeight <= phoneHeight * phoneWidth)
                    && isRatioClose(thisHeight * 1f / thisWidth, targetRatio)) {
                find = true;
                resultSize = candidate;
                break;
            }
        }

        // With no fit, the first list entry is returned whatever its size or ratio.
        if (resultSize == null || !find) {
            resultSize = descSizes.get(0);
        }
        return resultSize;
    }

    private static void sortByAreaDesc(List<MTCamera.PictureSize> sizes) {
        Collections.sort(sizes, (size1, size2) -> size1 != null && size2 != null && (size1.width * size1.height > size2.width * size2.height) ? -1 : 1);
    }

    private static boolean isRatioClose(float maxPreviewRatio, float maxPictureRatio) {
        return Math.abs(maxPreviewRatio - maxPictureRatio) < 0.00001d;
    }

    /**
     * Memory below 1024 is the low tier. CPU above 1.7 after dividing by 1,000,000, together with
     * memory above 2500, is the high tier, and the rest are mid. The mid tier returns 960x720 for
     * both ratio families, and a ratio counts as 4:3 when nearer 4/3 than 16/9.
     */
    public static MTCamera.PreviewSize getSizeForRatio(float targetRatio) {
        int screenLong = Math.max(DeviceUtils.getScreenLongSide(), DeviceUtils.getScreenShortSide());
        float cpuMaxFreq = DeviceUtils.getCpuMaxFreq() * 1.0f / 1000000f;
        long ram = DeviceUtils.getTotalMemory();

        Debug.h("MTCamera", "" + screenLong + "" + cpuMaxFreq + "" + ram + "]");
        if (Math.abs(targetRatio - (4f / 3f)) < Math.abs(targetRatio - (16f / 9f))) {
            if (ram < 1024L) {
                Debug.h("MTCamera", "分配到：低端机。");
                return new MTCamera.PreviewSize(640, 480);
            } else if (cpuMaxFreq > 1.7f && ram > 2500L) {
                Debug.h("MTCamera", "分配到：高端机。");
                return new MTCamera.PreviewSize(1280, 960);
            } else {
                Debug.h("MTCamera", "分配到：中端机。");
                return new MTCamera.PreviewSize(960, 720);
            }
        } else {
            if (ram < 1024L) {
                Debug.h("MTCamera", "分配到：低端机。");
                return new MTCamera.PreviewSize(800, 480);
            } else if (cpuMaxFreq > 1.7f && ram > 2500L) {
                Debug.h("MTCamera", "分配到：高端机。");
                return new MTCamera.PreviewSize(1280, 720);
            } else {
                Debug.h("MTCamera", "分配到：中端机。");
                return new MTCamera.PreviewSize(960, 720);
            }
        }
    }

    /**
     * Marks mode parameters; it declares no members or constraints, so any int can be passed.
     */
    public @interface SizeMode {
    }

}
