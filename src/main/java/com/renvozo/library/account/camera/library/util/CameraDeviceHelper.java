/*
 * Persists per-device camera facts in a private SharedPreferences file: supported picture and
 * preview sizes, an extra image orientation, an auto-mirror flag, chosen camera ids and a
 * Camera2-disabled flag. Front and back facing are kept under separate keys. Each preference read
 * and write first resolves the file through getPreferences; a null Context turns reads into null,
 * 0 or false and writes into no-ops. Sizes are stored as a string set of "WIDTHxHEIGHT" entries
 * and come back parsed into size objects. It also queries the legacy Camera API and PackageManager
 * for camera presence and per-facing counts.
 */
package com.renvozo.library.account.camera.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.Nullable;

import com.renvozo.library.account.camera.library.MTCamera.CameraSize;
import com.renvozo.library.account.camera.library.MTCamera.Facing;
import com.renvozo.library.account.camera.library.MTCamera.PictureSize;
import com.renvozo.library.account.camera.library.MTCamera.PreviewSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CameraDeviceHelper {
    /**
     * 配置项文件名
     */
    private static final String SETTINGS_NAME = "setting_config";

    private static final String PICTURE_SIZES_FRONT_KEY = "supported_picture_sizes_of_front";
    private static final String PREVIEW_SIZES_FRONT_KEY = "supported_preview_sizes_of_front";

    private static final String PICTURE_SIZES_BACK_KEY = "supported_picture_sizes_of_back";
    private static final String PREVIEW_SIZES_BACK_KEY = "supported_preview_sizes_of_back";

    /**
     * These keys hold the extra orientation that ExifUtils adds. ExifUtils reads a stored 1, 2 or
     * 3 as a Surface rotation index and any other value as degrees.
     */
    private static final String ORIENTATION_FRONT_KEY = "NEW_FRONT_IMAGE_ORITATION_NEW";
    private static final String ORIENTATION_BACK_KEY = "NEW_REAR_IMAGE_ORITATION_NEW";

    private static final String AUTO_MIRROR_KEY = "auto_mirror";
    private static final String CAMERA_ID_FRONT_KEY = "camera_id_of_front";
    private static final String CAMERA_ID_BACK_KEY = "camera_id_of_back";
    private static final String CAMERA2_DISABLED_KEY = "camera2_disabled";

    @Nullable
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null, not an empty list, when the context is null or nothing is stored for this
     * facing. Any facing other than FRONT uses the back key.
     */
    @Nullable
    public static List<PreviewSize> getPreviewSizes(Context context, Facing facing) {
        SharedPreferences preferences = getPreferences(context);

        List<PreviewSize> previewSizes = null;
        if (null != preferences) {
            String key = facing == Facing.FRONT ? PREVIEW_SIZES_FRONT_KEY : PREVIEW_SIZES_BACK_KEY;
            Set<String> sizes = preferences.getStringSet(key, null);
            if (null != sizes && !sizes.isEmpty()) {
                previewSizes = new ArrayList<>();
                for (String size : sizes) {
                    // Each entry must look like "1920x1080", which gives width 1920 and height
                    // 1080. An entry without an x, or with non-digit parts, throws from the array
                    // index or from parseInt.
                    String[] wh = size.split("x");
                    int width = Integer.parseInt(wh[0]);
                    int height = Integer.parseInt(wh[1]);

                    previewSizes.add(new PreviewSize(width, height));
                }
            }
        }

        return previewSizes;
    }

    /**
     * Same storage format and null rules as getPreviewSizes, under the picture-size keys.
     */
    @Nullable
    public static List<PictureSize> getPictureSizes(Context context, Facing facing) {
        SharedPreferences preferences = getPreferences(context);

        List<PictureSize> pictureSizes = null;
        if (null != preferences) {
            String key = facing == Facing.FRONT ? PICTURE_SIZES_FRONT_KEY : PICTURE_SIZES_BACK_KEY;
            Set<String> sizes = preferences.getStringSet(key, null);
            if (null != sizes && !sizes.isEmpty()) {
                pictureSizes = new ArrayList<>();
                for (String size : sizes) {
                    String[] wh = size.split("x");
                    int width = Integer.parseInt(wh[0]);
                    int height = Integer.parseInt(wh[1]);

                    pictureSizes.add(new PictureSize(width, height));
                }
            }
        }

        return pictureSizes;
    }

    /**
     * Returns 0 when the context is null or no value was saved for this facing.
     */
    public static int getImageOrientation(Context context, Facing facing) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key = facing == Facing.FRONT ? ORIENTATION_FRONT_KEY : ORIENTATION_BACK_KEY;
            return preferences.getInt(key, 0);
        }
        return 0;
    }

    /**
     * apply() writes asynchronously, so later reads in this process see the value at once while
     * the disk write may finish later.
     */
    public static void saveImageOrientation(Context context, Facing facing, int orientation) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key = facing == Facing.FRONT ? ORIENTATION_FRONT_KEY : ORIENTATION_BACK_KEY;
            preferences.edit()
                       .putInt(key, orientation)
                       .apply();
        }
    }

    public static void savePictureSizes(Context context, Facing facing, List<PictureSize> pictureSizes) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key = facing == Facing.FRONT ? PICTURE_SIZES_FRONT_KEY : PICTURE_SIZES_BACK_KEY;
            // Entries are strings in a set, so two sizes with equal width and height collapse into
            // one. pictureSizes must not be null, or the loop throws.
            Set<String> strings = new TreeSet<>();

            for (CameraSize s : pictureSizes) {
                strings.add(s.width + "x" + s.height);
            }
            preferences.edit()
                       .putStringSet(key, strings)
                       .apply();
        }
    }

    public static void savePreviewSizes(Context context, Facing facing, List<PreviewSize> previewSizes) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            String key = facing == Facing.FRONT ? PREVIEW_SIZES_FRONT_KEY : PREVIEW_SIZES_BACK_KEY;
            // Same format as savePictureSizes, so the values round-trip through getPreviewSizes.
            Set<String> strings = new TreeSet<>();

            for (CameraSize s : previewSizes) {
                strings.add(s.width + "x" + s.height);
            }
            preferences.edit()
                       .putStringSet(key, strings)
                       .apply();
        }
    }

    public static void saveAutoMirror(Context context, boolean autoMirror) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit()
                       .putBoolean(AUTO_MIRROR_KEY, autoMirror)
                       .apply();
        }
    }

    /**
     * Without a stored value the default is true, except on the model reported as M032, where it
     * is false. A null context yields false.
     */
    public static boolean isAutoMirror(Context context) {
        boolean m032 = "M032".equals(Build.MODEL);
        SharedPreferences preferences = getPreferences(context);
        return null != preferences && preferences.getBoolean(AUTO_MIRROR_KEY, !m032);
    }

    public static boolean hasCameraFeature(Context context) {
        // Needs a non-null context, unlike the preference helpers.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static int getCameraCountFacing(Context context, Facing facing) {
        // Counts legacy Camera ids whose facing matches, reusing one CameraInfo for every query;
        // returns 0 when no camera has that facing.
        int wanted = facing == Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int count = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                count++;
            }
        }
        return count;
    }

    public static void saveCameraId(Context context, Facing facing, int cameraId) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            // Stores under the front or back id key, chosen by facing.
            preferences.edit().putInt(facing == Facing.FRONT ? CAMERA_ID_FRONT_KEY : CAMERA_ID_BACK_KEY, cameraId).apply();
        }
    }

    public static void saveCameraFlag(Context context, boolean disableCamera2Api) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            // Stores true when the Camera2 API is to be disabled.
            preferences.edit().putBoolean(CAMERA2_DISABLED_KEY, disableCamera2Api).apply();
        }
    }
}
