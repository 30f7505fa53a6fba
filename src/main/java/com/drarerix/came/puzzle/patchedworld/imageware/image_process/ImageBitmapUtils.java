/*
 * Static helpers for NativeBitmap: validity checks, guarded recycling, saving to disk, and
 * aspect-preserving size fitting. Most helpers that take a NativeBitmap first gate on isValid and
 * return false, null or {-1,-1} when it fails. saveScaledBitmap combines scaleToMax and
 * saveBitmap, and recycles only the temporary copy. The fit helpers compute target sizes without
 * touching any pixels.
 */
package com.drarerix.came.puzzle.patchedworld.imageware.image_process;

import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.puzzle.patchedworld.f.device.MediaStoreUtil;

public class ImageBitmapUtils {
    private static final String TAG = "ImageProcessWrapper";

    public ImageBitmapUtils() {
    }

    /**
     * A bitmap counts as valid only if it is non-null, not recycled, has a nonzero native handle,
     * and has nonzero width and height.
     */
    public static boolean isValid(NativeBitmap nativeBitmap) {
        return nativeBitmap != null && !nativeBitmap.isRecycled() && nativeBitmap.nativeInstance() != 0L && nativeBitmap.getWidth() != 0 && nativeBitmap.getHeight() != 0;
    }

    public static void recycleIfValid(NativeBitmap nativeBitmap) {
        if (isValid(nativeBitmap)) {
            nativeBitmap.recycle();
        }

    }

    public static boolean saveBitmap(NativeBitmap nativeBitmap, String savePath, boolean insertToMediaStore) {
        Debug.b("ImageProcessWrapper", "save full quality image savePath = " + savePath);
        // An invalid bitmap returns false before anything is written to disk.
        if (!isValid(nativeBitmap)) {
            Debug.b("ImageProcessWrapper", "opps~, native bitmap is missing, return...");
            return false;
        } else {
            Debug.b("ImageProcessWrapper", "start saving bitmap to disk...");
            boolean ok = MteImageLoader.saveImageToDisk(nativeBitmap, savePath, 100);
            Debug.b("ImageProcessWrapper", "finish saving bitmap to disk, successful? " + ok);
            // The media store is updated only after a successful write, and only when the caller
            // asks for it.
            if (ok && insertToMediaStore) {
                MediaStoreUtil.addToMediaStore(savePath, BaseApplication.getApplication());
            }

            return ok;
        }
    }

    // Shrinks the bitmap size to fit within the bounds, keeping its aspect ratio; smaller sizes are kept.
    public static int[] fitSize(NativeBitmap nativeBitmap, int maxWidth, int maxHeight) {
        int[] size = new int[2];
        if (!isValid(nativeBitmap)) {
            size[0] = size[1] = -1;
            return size;
        }

        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            size[0] = width;
            size[1] = height;
            return size;
        } else {
            // Example: 4000x3000 in a 1000x1000 box gives ratio 0.75 and limit 1.0, so the height
            // becomes (int)(1000*0.75) and the result is 1000x750.
            float ratio = (float)height * 1.0F / (float)width;
            float limit = (float)maxHeight * 1.0F / (float)maxWidth;
            // A ratio at or above the limit means the image is relatively taller than the box, so
            // the height is pinned and the width shrinks; otherwise the width is pinned.
            if (ratio >= limit) {
                maxWidth = (int)((float)maxHeight / ratio);
            } else {
                maxHeight = (int)((float)maxWidth * ratio);
            }

            size[0] = maxWidth;
            size[1] = maxHeight;
            return size;
        }
    }

    public static boolean saveScaledBitmap(NativeBitmap nativeBitmap, String savePath, int maxLength) {
        NativeBitmap scaled;
        // scaled is null for an invalid input, and saveBitmap then returns false.
        scaled = scaleToMax(nativeBitmap, maxLength);
        boolean ok = saveBitmap(scaled, savePath, false);
        // Only a newly made scaled copy is recycled; the caller's bitmap is left alone.
        if (scaled != nativeBitmap) {
            recycleIfValid(scaled);
        }
        return ok;

    }

    public static NativeBitmap scaleToMax(NativeBitmap nativeBitmap, int maxLength) {
        NativeBitmap scaled = null;
        if (isValid(nativeBitmap)) {
            int width = nativeBitmap.getWidth();
            int height = nativeBitmap.getHeight();
            int newHeight;
            // Example: 4000x3000 with maxLength 1000 scales to 1000x750; 3000x4000 gives newHeight
            // 1000 and width (int)(3000*1000/4000), so 750x1000.
            if (Math.max(width, height) > maxLength) {
                if (width >= height) {
                    newHeight = (int)((float)height * (float)maxLength / (float)width);
                } else {
                    newHeight = maxLength;
                    maxLength = (int)((float)width * (float)maxLength / (float)height);
                }

                scaled = nativeBitmap.scale(maxLength, newHeight);
            } else {
                // When the longest side is at most maxLength, including equal to it, the same
                // instance is returned, not a copy.
                scaled = nativeBitmap;
            }
        }

        // null is returned for an invalid input.
        return scaled;
    }

    public static int[] fitDimensions(int width, int height, int maxWidth, int maxHeight) {
        int[] size = new int[2];
        // The pass-through test compares only the longer side with the larger bound, strictly.
        // Example: 500x1200 against 1000x1000 goes on to scaling.
        if (Math.max(width, height) < Math.max(maxWidth, maxHeight)) {
            size[0] = width;
            size[1] = height;
            return size;
        } else {
            float ratio = (float)height * 1.0F / (float)width;
            float limit = (float)maxHeight * 1.0F / (float)maxWidth;
            if (ratio > limit) {
                // Continuing that example: ratio 2.4 exceeds limit 1, so width becomes
                // (int)(500*1000/1200f), which is 416, and height becomes 1000. Note that
                // width*maxHeight is multiplied as int before the float division.
                width = (int)(width * maxHeight / (float)height);
                height = maxHeight;
            } else {
                height = (int)(height * maxWidth / (float)width);
                width = maxWidth;
            }

            size[0] = width;
            size[1] = height;
            return size;
        }
    }

    /**
     * Uses the same rules as fitDimensions, applied to the bitmap's own width and height, and
     * returns {-1,-1} when the bitmap is invalid.
     */
    public static int[] fitInside(NativeBitmap nativeBitmap, int maxWidth, int maxHeight) {
        int[] size = new int[2];
        if (!isValid(nativeBitmap)) {
            size[0] = size[1] = -1;
            return size;
        } else {
            int width = nativeBitmap.getWidth();
            int height = nativeBitmap.getHeight();
            if (Math.max(width, height) < Math.max(maxWidth, maxHeight)) {
                size[0] = width;
                size[1] = height;
                return size;
            } else {
                float ratio = (float)height * 1.0F / (float)width;
                float limit = (float)maxHeight * 1.0F / (float)maxWidth;
                if (ratio > limit) {
                    width = (int)(width * maxHeight / (float)height);
                    height = maxHeight;
                } else {
                    height = (int)(height * maxWidth / (float)width);
                    width = maxWidth;
                }

                size[0] = width;
                size[1] = height;
                return size;
            }
        }
    }
}
