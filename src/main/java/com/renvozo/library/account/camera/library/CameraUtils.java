/*
 * Static helpers for the camera feature. They open the app's system settings page, query camera
 * counts and supported sizes, and forward camera id and flag saves to CameraDeviceHelper. They
 * also post-process captured pictures as Bitmaps: decodeFrame or decodeThumbnail decodes the
 * bytes, and processBitmap then rotates, optionally mirrors and finally crops. Each step's output
 * feeds the next, and when recycling is requested each step's input is recycled once a new bitmap
 * exists. Most methods that take a Context return null, 0 or false for a null one instead of
 * throwing.
 */
package com.renvozo.library.account.camera.library;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.renvozo.library.account.camera.library.util.CameraDeviceHelper;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayList;
import java.util.List;

public class CameraUtils {

    private static final String LOG_TAG = "MTCameraUtils";

    /**
     * Starts the system application-details screen for the calling package.
     * createAppSettingsIntent builds the same Intent for callers that start it themselves.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }

    @Nullable
    public static List<MTCamera.PreviewSize> getPreviewSizes(Context context, MTCamera.Facing facing) {
        if (context == null) {
            return null;
        }
        return CameraDeviceHelper.getPreviewSizes(context, facing);
   }

    /**
     * Computes the same result as hasTwoOrMoreCameras.
     */
    public static boolean hasMultipleCameras(Context context) {
        return getCameraCount(context) >= 2;
    }

    public static boolean hasCameraFeature(Context context) {
        if (context == null) {
            return false;
        }
        return CameraDeviceHelper.hasCameraFeature(context);
    }

    public static boolean hasTwoOrMoreCameras(Context context) {
        return getCameraCount(context) >= 2;
    }

    public static boolean hasAnyCamera(Context context) {
        return getCameraCount(context) >= 1;
    }

    @Nullable
    public static List<MTCamera.PictureSize> getPictureSizes(Context context, MTCamera.Facing facing) {
        if (context == null) {
            return null;
        }
        return CameraDeviceHelper.getPictureSizes(context, facing);
    }

    @Nullable
    public static List<MTCamera.PreviewSize> getPreviewSizesFromDevice(Context context, MTCamera.Facing facing, Class api) {
        // Returns null without opening any camera when CAMERA permission is denied. It also
        // returns null when no camera has the wanted facing or when a camera call throws.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            return null;
        }
        try {
            int cameraCount = Camera.getNumberOfCameras();
            // Any facing other than BACK maps to the legacy front-facing constant.
            int cameraId = facing == MTCamera.Facing.BACK ? CameraInfo.CAMERA_FACING_BACK : CameraInfo.CAMERA_FACING_FRONT;
            for (int i = 0; i < cameraCount; i++) {
                CameraInfo cameraInfo = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == cameraId) {
                    Camera camera = Camera.open(i);
                    if (camera != null) {
                        try {
                            Camera.Parameters cameraParameters = camera.getParameters();

                            // The continue still runs the finally block, so this camera is
                            // released before the next one with the same facing is tried.
                            if (cameraParameters == null) {
                                continue;
                            }

                            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
                            List<MTCamera.PreviewSize> result = new ArrayList<>();

                            for (Camera.Size size : previewSizes) {
                                result.add(new MTCamera.PreviewSize(size.width, size.height));
                            }
                            // Sizes are copied into PreviewSize objects so the finally block can
                            // release the Camera after the list is built.
                            return result;
                        } finally {
                            camera.release();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The Context is only checked for null, because the count comes from the global Camera API.
     * Exceptions from that call are reported as zero cameras.
     */
    public static int getCameraCount(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return Camera.getNumberOfCameras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getCameraCountFacing(Context context, MTCamera.Facing facing) {
        if (context == null) {
            return 0;
        }
        return CameraDeviceHelper.getCameraCountFacing(context, facing);
    }

    public static void saveCameraId(Context context, MTCamera.Facing facing, int cameraId) {
        if (context == null) {
            return;
        }
        CameraDeviceHelper.saveCameraId(context, facing, cameraId);
    }

    public static void saveCameraFlag(Context context, boolean disableCamera2Api) {
        if (context == null) {
            return;
        }
        CameraDeviceHelper.saveCameraFlag(context, disableCamera2Api);
    }

    /**
     * Flips the image horizontally by scaling x by -1. On OutOfMemoryError it returns null, and
     * the input is not recycled because the error happens before that step.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap, boolean recycleOld) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Bitmap result = null;
        final long startTime = System.currentTimeMillis();
        try {
            Matrix matrix = new Matrix();
            matrix.preScale(-1f, 1f);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the source itself, so recycling without this check could
            // free the bitmap being returned.
            if (recycleOld && result != bitmap) {
                bitmap.recycle();
            }

        } catch (OutOfMemoryError e) {
            AccountSdkLog.logError("CameraUtils mirror oom");
        } finally {
            AccountSdkLog.logDebug("Mirror bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
        }
        return result;
    }

    @Nullable
    public static Bitmap rotateBitmap(final Bitmap bitmap, final float rotation, boolean recycleOld) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // A zero rotation returns the same instance and never recycles it.
        if (rotation == 0) {
            return bitmap;
        }
        Bitmap result = null;
        final long startTime = System.currentTimeMillis();
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // With a rotation matrix, createBitmap sizes the output to the rotated bounds. A 90
            // degree turn of a 4000x3000 bitmap yields 3000x4000.
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (recycleOld && result != bitmap) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            AccountSdkLog.logError("Failed to rotate bitmap: " + e.getMessage());
        } finally {
            AccountSdkLog.logDebug("Rotate bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
        }
        return result;
    }

    /**
     * rect holds fractions of the bitmap size, not pixels. A null rect yields null, and
     * processBitmap passes that null back to its caller.
     */
    @Nullable
    public static Bitmap cropBitmap(final Bitmap bitmap, final RectF rect, boolean needRecycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        if (rect == null) {
            return null;
        }

        // A rect with width and height of 1 counts as the full image, whatever its left and top.
        if (rect.width() == 1 && rect.height() == 1) {
            return bitmap;
        }

        long start = System.currentTimeMillis();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A 1000x800 bitmap with rect (0.1, 0.2, 0.9, 0.7) starts at (100, 160) and spans 800x400
        // pixels.
        int startX = (int)(bitmapWidth * rect.left);
        int startY = (int)(bitmapHeight * rect.top);
        int rectWidth = (int)(bitmapWidth * rect.width());
        int rectHeight = (int)(bitmapHeight * rect.height());
        // The clamp keeps the area inside the bitmap. For example, left 0.5 with width 0.6 on a
        // bitmap 1000 wide gives 600, which is cut to 500.
        if (rectWidth + startX > bitmapWidth) {
            rectWidth = bitmapWidth - startX;
        }
        if (rectHeight + startY > bitmapHeight) {
            rectHeight = bitmapHeight - startY;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, startX, startY, rectWidth, rectHeight);
        if (needRecycle && result != bitmap) {
            bitmap.recycle();
        }

        AccountSdkLog.logDebug("Crop bitmap: " + (System.currentTimeMillis() - start) + "ms");
        return result;
    }

    /**
     * Scales only when the source and target aspect ratios are exactly equal as floats. Otherwise,
     * or when both targets are 0, it returns the original unscaled.
     */
    @Nullable
    public static Bitmap scaleBitmap(Bitmap bitmap, final int targetWidth, final int targetHeight, boolean recycleOld) {

        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        if (targetWidth == 0 && targetHeight == 0) {
            return bitmap;
        }

        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();

        float sourceRatio = sourceWidth * 1.0f / sourceHeight;
        float targetRatio = targetWidth * 1.0f / targetHeight;

        // A target height of 0 with a nonzero width gives an infinite ratio, so that case also
        // returns the original.
        if (sourceRatio != targetRatio) {
            return bitmap;
        }

        // The scale comes from the widths and applies to both axes: 4000x3000 scaled to 800x600
        // uses 0.2.
        float scale = targetWidth * 1.0f / sourceWidth;

        final long startTime = System.currentTimeMillis();

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = null;
        try {

            result = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
            if (recycleOld && result != bitmap) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            AccountSdkLog.logError("Failed to scale bitmap: " + e.getMessage());
        } finally {
            AccountSdkLog.logDebug("scale bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
        }

        return result;
    }

    /**
     * Passes true for recycling, since the freshly decoded bitmap has no other owner. info.data
     * must be non-null.
     */
    @Nullable
    public static Bitmap decodeFrame(MTCamera.PictureInfo info) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(info.data, 0, info.data.length);
        return CameraUtils.processBitmap(bitmap, info.rotation, info.needMirror, info.cropRect, true);
    }

    /**
     * Rotation comes first, then mirroring, then cropping, so cropRect fractions refer to the
     * rotated and mirrored image. A null from any step, such as a failed decode or an
     * OutOfMemoryError, flows through the later steps as null.
     */
    @Nullable
    public static Bitmap processBitmap(Bitmap previewBitmap, int rotation, boolean needMirror, RectF cropRect, boolean recycleOld) {

        if (previewBitmap == null || previewBitmap.isRecycled()) {
            return null;
        }

        try {
            previewBitmap = rotateBitmap(previewBitmap, rotation, recycleOld);
            if (needMirror) {
                previewBitmap = mirrorBitmap(previewBitmap, recycleOld);
            }
            return cropBitmap(previewBitmap, cropRect, recycleOld);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static Bitmap decodeThumbnail(byte[] data, int maxSize, int rotation, boolean needMirror, RectF cropRect) {

        final long start = System.currentTimeMillis();
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the header to fill outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // The second pass decodes at the power-of-two sample size, and processBitmap then
            // recycles this decoded copy as it goes.
            options.inSampleSize = calculateInSampleSize(options, maxSize);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            AccountSdkLog.logDebug("Decode bitmap: " + (System.currentTimeMillis() - start) + "ms");

            return processBitmap(bitmap, rotation, needMirror, cropRect, true);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            AccountSdkLog.logDebug("Process thumbnail bitmap: " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /**
     * Returns the smallest power of two that brings both dimensions to reqSize or below, using
     * integer division. For 4000x3000 with reqSize 1000, it tries 1 (4000 wide), then 2 (2000),
     * then stops at 4 (1000x750).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        while(width / inSampleSize > reqSize || height / inSampleSize > reqSize) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }
}
