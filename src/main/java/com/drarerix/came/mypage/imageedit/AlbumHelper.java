/*
 * Static helpers for album screens. Image edit and validation checks return RESULT_DAMAGED at once
 * for an empty path. Otherwise they queue a decode task on TaskRunner that reports back on the UI
 * thread. The class also converts between epoch seconds and milliseconds, formats image dates for
 * grouped headers, and sorts images newest first. StoragePermissionRequest wraps the request for
 * write-storage access: it runs a callback once access is granted, and otherwise leads the user to
 * settings or shows a denial tip.
 */
package com.drarerix.came.mypage.imageedit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.renvozo.core.types.FaceData;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.PlayServicesUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AlbumHelper {
    /**
     * For an empty path the callback runs synchronously on the caller's thread. Otherwise
     * ImageAspectCheckTask calls it later on the UI thread.
     */
    public static void editImage(Activity  activity, String path, @NonNull EditImageCallback callback) {
        if (TextUtils.isEmpty(path)) {
            callback.onResult(RESULT_DAMAGED, path, null, 0, 0);
            return;
        }
        TaskRunner.execute(new ImageAspectCheckTask("AlbumEditImageTask", path, activity, callback));
    }

    public @interface DateStyle {

    }

    @interface ResultCode {
    }

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ASPECT_TOO_BIG = 1; // 长宽比过大
    public static final int RESULT_DAMAGED = 2; // 文件损坏

    /**
     * Runs the same task as validateImage. An empty path gets a synchronous RESULT_DAMAGED.
     */
    public static void checkImage(Activity activity, String path, @NonNull ImageValidateCallback callback) {
        if (TextUtils.isEmpty(path)) {
            callback.onResult(RESULT_DAMAGED, path);
            return;
        }
        TaskRunner.execute(new ImageValidateTask("AlbumEditImageTask", path, activity, callback));
    }

    public static void validateImage(Activity activity, String path, @NonNull ImageValidateCallback callback) {
        if (TextUtils.isEmpty(path)) {
            callback.onResult(RESULT_DAMAGED, path);
            return;
        }
        TaskRunner.execute(new ImageValidateTask("AlbumEditImageTask", path, activity, callback));
    }

    public interface ImageValidateCallback {
        void onResult(@ResultCode int code, String path);
    }

    public interface EditImageCallback {
        void onResult(@ResultCode int code, String path, FaceData faceData, int imageWidth, int imageHeight);
    }

    public static final int MODE_DAY = 0;
    public static final int MODE_WEEK = 1;
    public static final int MODE_MONTH = 2;
    public static final int MODE_YEAR = 3;

    /**
     * Any value above 10^10 is taken as already being in milliseconds. Example: 1500000000 becomes
     * 1500000000000, and 1500000000000 is returned unchanged.
     */
    public static long toMillis(long time) {
        return time > 10000000000L ? time : time * 1000L;
    }

    /**
     * The inverse of toMillis with the same threshold. Example: 1500000000000 becomes 1500000000.
     */
    public static long toSeconds(long time) {
        return time > 10000000000L ? time / 1000L : time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Context context, @DateStyle int dateStyle, long imageDate) {
        if (dateStyle == MODE_WEEK) {
            if (DebugSwitch.isSameDay(System.currentTimeMillis(), imageDate)) {
                return context.getString(R.string.my_work_date_today);
            } else if (DebugSwitch.isSameDay(System.currentTimeMillis() - android.text.format.DateUtils.DAY_IN_MILLIS, imageDate)) {
                return context.getString(R.string.my_work_date_yesterday);
            }

            long diff = System.currentTimeMillis() - imageDate;
            // Example: an image from 3 days ago, not today or yesterday, prints the full weekday
            // name.
            if (diff < android.text.format.DateUtils.WEEK_IN_MILLIS) {
                SimpleDateFormat format = new SimpleDateFormat("EEEE");
                return format.format(imageDate);
            } else {

                if (LanguageUtil.isVietnamese(context)) {
                    SimpleDateFormat format2 = new SimpleDateFormat("MM");
                    String month = format2.format(imageDate);

                    SimpleDateFormat format1 = new SimpleDateFormat("dd");
                    String day = format1.format(imageDate);
                    day = "Ngày " + day + "th" + "áng " + month;
                    return day;
                }

                // The pattern comes from a string resource, so each translation decides the
                // layout.
                SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.my_work_date_format));
                return format.format(imageDate);
            }

        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(imageDate);
            int imageYear = calendar.get(Calendar.YEAR);

            calendar.setTimeInMillis(System.currentTimeMillis());
            int currentYear = calendar.get(Calendar.YEAR);

            // Example: in MODE_YEAR an image from an earlier year still shows only the month name.
            // In the other styles it gets the year appended.
            if (imageYear == currentYear || dateStyle == MODE_YEAR) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                return sdf.format(imageDate);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
                return sdf.format(imageDate);
            }
        }
    }

    /**
     * Sorts in place, newest date first, with equal dates ordered by descending path. This matches
     * the in-group order PreviewPhotoAdapter uses.
     */
    public static void sortByDate(List<CAImageInfo> images) {
        if (images == null || images.isEmpty()) {
            return;
        }

        Collections.sort(images, (o1, o2) -> {
            if (o1.getImageDate() == o2.getImageDate()) {
                return -o1.getImagePath().compareTo(o2.getImagePath());
            } else {
                return o1.getImageDate() > o2.getImageDate() ? -1 : 1;
            }
        });
    }

    /**
     * storage 权限请求工具。
     */
    public static class StoragePermissionRequest {
        private Activity activity;
        private Runnable callback; // 权限通过之后的回调

        public StoragePermissionRequest(Activity activity, @NonNull Runnable callback) {
            this.activity = activity;
            this.callback = callback;
        }

        /**
         * Asks with request code 1. The callback runs at once when access is already granted.
         */
        public void requestPermission() {
            if (PermissionChecker.checkPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
            } else {
                callback.run();
            }
        }

        public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Only the first grant result decides success. requestCode is not read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.run();
            } else {
                // Settings guidance is only shown with Play Services available and API 23 or
                // later. Otherwise a plain denial tip appears.
                if (PlayServicesUtils.isPlayServicesAvailable(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (int i = 0; i < permissions.length; i++) {
                        // 被拒绝且不再显示权限说明
                        if (grantResults[i] == -1 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                DebugSwitch.openStorageSettings(activity);
                            }
                        } else {
                            // Reached for every entry that is not a permanent denial, so several
                            // entries can each open this dialog.
                            DebugSwitch.showPermissionSettingsDialog(activity, 1);
                        }
                    }
                } else {
                    DebugSwitch.showPermissionDeniedTip(activity);
                }

            }
        }
    }
}
