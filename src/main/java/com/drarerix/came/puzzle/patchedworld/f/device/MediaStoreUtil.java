/*
 * Registers saved media files with the Android media store. addToMediaStore first inserts a row
 * into the external images table and then broadcasts a media-scanner request for the same path.
 * insertVideo does the same kind of insert for videos, adding duration and frame size. Each insert
 * returns the new row's Uri, or null when it throws. Failures are printed or logged, never
 * rethrown.
 */
package com.drarerix.came.puzzle.patchedworld.f.device;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renvozo.library.util.Debug.Debug;

public class MediaStoreUtil {
    private static final String TAG = "a";

    public static void scanFile(String path, Context activity) {
        try {
            Uri uri = Uri.parse("file://" + path);
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            activity.sendBroadcast(scanFileIntent);
        } catch (Exception e) {
            Debug.log(e);
        }
    }

    public static void addToMediaStore(String path, Context context) {
        insertImage(path, context);
        scanFile(path, context);
    }

    public static Uri insertImage(String imagePath, Context mActivity) {
        Uri url = null;
        try {
            // Uses the text after the last slash as both title and display name; a path with no
            // slash gives lastIndexOf -1, so index 0 and the whole string.
            String imageFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, imageFileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
            // The MIME type column is left unset when the manufacturer matches this one name,
            // compared without case.
            if (!"Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            }
            values.put(MediaStore.Images.Media.DATA, imagePath);

            // DATE_TAKEN records the moment of the insert in milliseconds, not when the picture
            // was taken.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            url = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Inserts a row for the video (its length in ms and its width and height) into the external
     * video table and returns its Uri, or null if the insert throws.
     */
    public static Uri insertVideo(String videoPath, int durationMs, int[] size, Context context) {
        try {
            String videoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, videoFileName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATA, videoPath);
            values.put(MediaStore.Video.Media.DURATION, durationMs);
            // size must hold at least two entries: the width at index 0 and the height at index 1.
            values.put(MediaStore.Video.Media.WIDTH, size[0]);
            values.put(MediaStore.Video.Media.HEIGHT, size[1]);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
