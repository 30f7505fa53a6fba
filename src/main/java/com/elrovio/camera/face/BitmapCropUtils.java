/*
 * Crops face regions out of camera pictures whose stored orientation differs from how they are
 * shown. cropAndRotateBitmap converts a crop rectangle given in rotated coordinates into
 * coordinates of the unrotated bitmap and crops it. decodeAndCropBitmap decodes encoded image
 * bytes at a size just large enough for the scaled face rectangle and fixes off-by-one sizes. It
 * then applies the EXIF rotation, remaps the rectangle for the device orientation, pushes it
 * inside the bitmap and cuts it in place. roundToInt is a standalone half-up rounding helper.
 */
package com.elrovio.camera.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.processor.ImageEditProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.drarerix.came.util.common.ImageSizeUtil;

import java.math.BigDecimal;

/**
 * @desc bitmap裁剪竖直方向的90度图像
 */

public class BitmapCropUtils {

    /**
     * 按旋转角度换算裁剪区域后裁剪
     */
    public static Bitmap cropAndRotateBitmap(int left, int top, int bitmapCropWidth, int bitmapCropHeight, int currentDegree, Bitmap bitmapFormPath) {
        // A null bitmap or an empty crop size returns the input unchanged. So does any degree
        // other than 0, 90, 180 or 270, since no case matches.
        if (bitmapFormPath == null || bitmapCropWidth <= 0 || bitmapCropHeight <= 0) {
            return bitmapFormPath;
        }

        switch (currentDegree) {
            case 270:
                bitmapFormPath = BitmapUtils.cropBitmap(bitmapFormPath, top, bitmapFormPath.getHeight() - left - bitmapCropWidth, bitmapCropHeight, bitmapCropWidth);
                break;
            case 180:
                bitmapFormPath = BitmapUtils.cropBitmap(bitmapFormPath, bitmapFormPath.getWidth() - left - bitmapCropWidth, bitmapFormPath.getHeight() - top - bitmapCropHeight, bitmapCropWidth, bitmapCropHeight);
                break;
            case 90:
                // For 90 the crop's x is measured back from the right edge. With a 1000×800
                // bitmap, left 100, top 50 and a 200×300 crop, this cuts at x=650, y=100, 300 wide
                // and 200 high.
                bitmapFormPath = BitmapUtils.cropBitmap(bitmapFormPath, bitmapFormPath.getWidth() - top - bitmapCropHeight, left, bitmapCropHeight, bitmapCropWidth);
                break;
            case 0:
                bitmapFormPath = BitmapUtils.cropBitmap(bitmapFormPath, left, top, bitmapCropWidth, bitmapCropHeight);
                break;
        }
        return bitmapFormPath;
    }

    /**
     * 低内存裁剪、先旋转再裁剪
     */
    public static NativeBitmap decodeAndCropBitmap(int faceLeft, int faceTop, int faceWidth, int faceHeight, int faceRight, int exifOrientation, int orientation, byte[] data, float minUvScale) {
        if (data == null) {
            return null;
        }
        Rect rc = new Rect();
        // The face rectangle is scaled by minUvScale before any size is worked out.
        float scaledLeft = faceLeft * minUvScale;
        rc.left = Math.round(scaledLeft);
        float scaledTop = faceTop * minUvScale;
        rc.top = Math.round(scaledTop);
        rc.right = Math.round(scaledLeft + faceWidth * minUvScale);
        rc.bottom = Math.round(scaledTop + faceHeight * minUvScale);

        final int[] lImageSize = ImageSizeUtil.getImageSize(data);
        if (lImageSize == null) {
            return null;
        }

        // Sizes are compared without regard to orientation, as short side by long side, so
        // lImgScale is always at least 1.
        final int lImgWidth = Math.min(lImageSize[0], lImageSize[1]);
        final int lImgHeight = Math.max(lImageSize[0], lImageSize[1]);
        final float lScale = rc.height() / (float) rc.width();
        final float lImgScale = lImgHeight / (float) lImgWidth;
        int lWidth = rc.width();
        int lHeight = Math.round(lWidth * lScale);

        // Grows one side so the decode size has the image's aspect and still covers the face. A
        // 300×600 face in a 3000×4000 image gives lScale 2 against 1.333, so lWidth becomes 450
        // and lHeight stays 600.
        if (lScale > lImgScale) {
            lWidth = Math.round(lHeight / lImgScale);
        } else if (lScale < lImgScale) {
            lHeight = Math.round(lWidth * lImgScale);
        }

        // The longer of the two sides is passed as the decode size.
        NativeBitmap bitmap = MteImageLoader.loadImageFromMemoryToNativeBitmap(data, Math.max(lWidth, lHeight), false, true);
        if (bitmap == null) {
            return null;
        }

        // If the decoded bitmap's sides are closer to the swapped target pair, as summed absolute
        // differences, the target sides are swapped.
        if (isDimensionSwapped(lWidth, lHeight, bitmap)) {
            int tmp = lWidth;
            lWidth = lHeight;
            lHeight = tmp;
        }

        // A side off by exactly one pixel, such as 449 against 450, is corrected by drawing into a
        // bitmap of the exact size and recycling the decoded one.
        if (needsSizeAdjust(lWidth, lHeight, bitmap)) {
            NativeBitmap outBitmap = NativeBitmap.createBitmap(lWidth, lHeight);
            NativeBitmap.drawBitmap(bitmap, outBitmap);
            bitmap.recycle();
            bitmap = outBitmap;
        }
        // EXIF orientation 1 means the pixels are already upright.
        if (exifOrientation != 1) {
            ImageEditProcessor.rotate(bitmap, exifOrientation);
        }

        // Remaps the face rectangle into the rotated bitmap's axes. For 270 this simply swaps x
        // and y.
        if (orientation == 90) {
            rc.set(bitmap.getWidth() - rc.bottom, rc.left, bitmap.getWidth() - rc.bottom + rc.height(), rc.right);
        } else if (orientation == 180) {
            rc.set(rc.left, bitmap.getHeight() - rc.bottom, rc.right, bitmap.getHeight() - rc.bottom + rc.height());
        } else if (orientation == 270) {
            rc.set(rc.top, rc.left, rc.bottom, rc.right);
        }

        // These shifts move the rectangle inside the bitmap without changing its size. The final
        // clamps only take effect when it is larger than the bitmap, leaving it starting at 0.
        if (rc.left < 0) {
            rc.offset(-rc.left, 0);
        }

        if (rc.right > bitmap.getWidth()) {
            rc.offset(bitmap.getWidth() - rc.right, 0);
        }

        if (rc.top < 0) {
            rc.offset(0, -rc.top);
        }

        if (rc.bottom > bitmap.getHeight()) {
            rc.offset(0, bitmap.getHeight() - rc.bottom);
        }

        if (rc.left < 0) {
            rc.left = 0;
        }

        if (rc.top < 0) {
            rc.top = 0;
        }
        // Cuts in place and returns the same native bitmap.
        ImageEditProcessor.cut(bitmap, rc);
        return bitmap;
    }

    private static boolean isDimensionSwapped(int width, int height, @NonNull NativeBitmap bitmap) {
        return (Math.abs(height - bitmap.getHeight()) + Math.abs(width - bitmap.getWidth())) > (Math.abs(height - bitmap.getWidth()) + Math.abs(width - bitmap.getHeight()));
    }

    private static boolean needsSizeAdjust(int width, int height, @NonNull NativeBitmap bitmap) {
        return (bitmap.getWidth() != width && Math.abs(bitmap.getWidth() - width) < 2) || (bitmap.getHeight() != height && Math.abs(bitmap.getHeight() - height) < 2);
    }

    /**
     * Rounds ties away from zero: 2.5 gives 3 and -2.5 gives -3, where Math.round(-2.5) gives -2.
     */
    public static int roundToInt(double res) {
        return BigDecimal.valueOf(res).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
