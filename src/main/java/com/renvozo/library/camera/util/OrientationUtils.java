package com.renvozo.library.camera.util;

import android.media.ExifInterface;

/**
 * Turns a clockwise rotation in degrees into the matching EXIF orientation.
 */
public final class OrientationUtils {

    private OrientationUtils() {
    }

    /**
     * 90, 180 and 270 give the rotated orientations; any other value gives ORIENTATION_NORMAL.
     */
    public static int getOrientation(int degrees) {
        switch (degrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
