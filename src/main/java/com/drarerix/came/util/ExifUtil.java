/*
 * Reads and writes EXIF tags of image files through the support library ExifInterface. Each call
 * opens the file by path and, when writing, saves with saveAttributes. Caught failures are only
 * logged: the writers return nothing, and the readers fall back to null, "" or 0. The class also
 * converts the Orientation tag into rotation degrees and can swap it for its mirrored value.
 */
package com.drarerix.came.util;

import android.os.Build;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.library.util.Debug.Debug;

import java.io.IOException;

public class ExifUtil
{
    public static final String TAG_SOFTWARE = "Software";
    public static final String EXIF_TAG = "EXIF";
    public static final String SOFTWARE_NAME = "SnapGlow Android";
    
    /**
     * Writes one tag as text, and writeExifIntAttribute routes ints here as decimal strings. Only
     * IOException is caught, so any other exception from ExifInterface reaches the caller.
     */
    public static void writeExifAttribute(final String path, final String tag, final String value) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(tag, value);
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    public static void writeExifIntAttribute(final String path, final String tag, final int value) {
        writeExifAttribute(path, tag, Integer.toString(value));
    }
    
    /**
     * Sets maker and model from Build and sets Orientation to 1, the EXIF value for no rotation,
     * so viewers show the pixels as stored.
     */
    public static void writeDeviceExif(final String path) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute("Make", Build.MANUFACTURER.toString());
            exifInterface.setAttribute("Model", Build.MODEL.toString());
            exifInterface.setAttribute("Orientation", "1");
            exifInterface.saveAttributes();
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    public static void setImageDescription(final String path, final String description) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute("ImageDescription", description);
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot set exif", ex);
        }
    }
    
    /**
     * A null or empty path returns null without opening a file, and a file without the tag also
     * gives null from getAttribute.
     */
    public static String getImageDescription(final String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new ExifInterface(path).getAttribute("ImageDescription");
        }
        catch (Exception ex) {
            Debug.logException(ex);
            Log.e("EXIF", "cannot read file source exif", ex);
            return null;
        }
    }
    
    public static void setExifOrientation(final String path, final int orientation) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute("Orientation", Integer.toString(orientation));
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot set exif", ex);
        }
    }
    
    /**
     * Opens the file and saves it with no changes, which rewrites the EXIF block as ExifInterface
     * parsed it.
     */
    public static void resaveExif(final String path) {
        try {
            new ExifInterface(path).saveAttributes();
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    /**
     * Only logs the tags; the catch block logs the same messages the writers use.
     */
    public static void logExif(final String path) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            Log.i("ExifDebug", "make:" + exifInterface.getAttribute("Make") + "model:" + exifInterface.getAttribute("Model") + "software:" + exifInterface.getAttribute("Software") + "orientation:" + exifInterface.getAttribute("Orientation") + "flash:" + exifInterface.getAttribute("Flash"));
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    /**
     * Reads Orientation with -1 as the default when the tag is absent. For example, a file tagged
     * 6 is saved as 7 and one tagged 8 as 5, while any value not listed in the switch is written
     * back unchanged.
     */
    public static void rotateExifOrientation(final String path) {
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt("Orientation", -1);
            Log.d("ExifDebug", "exif:" + orientation);
            // Each value maps to its horizontally mirrored counterpart, 3<->4, 5<->8, 6<->7; 0 and
            // 1 become 2.
            switch (orientation) {
                case 0:
                case 1:
                    orientation = 2;
                    break;
                case 2:
                    orientation = 1;
                    break;
                case 8:
                    orientation = 5;
                    break;
                case 3:
                    orientation = 4;
                    break;
                case 4:
                    orientation = 3;
                    break;
                case 5:
                    orientation = 8;
                    break;
                case 6:
                    orientation = 7;
                    break;
                case 7:
                    orientation = 6;
                    break;
            }
            Log.d("ExifDebug", "after exif:" + orientation);
            exifInterface.setAttribute("Orientation", String.valueOf(orientation));
            exifInterface.saveAttributes();
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    /**
     * Maps Orientation to the clockwise degrees needed to show the image upright: 6 gives 90, 3
     * gives 180 and 8 gives 270. Every other value, a missing tag and an unreadable file give 0,
     * so the mirrored values 2, 4, 5 and 7 also give 0.
     */
    public static int getExifRotation(final String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot read exif", ex);
        }
        if (exifInterface != null) {
            final int orientation = exifInterface.getAttributeInt("Orientation", -1);
            if (orientation != -1) {
                switch (orientation) {
                    case 6:
                        return 90;
                    case 3:
                        return 180;
                    case 8:
                        return 270;
                }
            }
        }
        return 0;
    }
    
    /**
     * Unlike getImageDescription, an empty path or a read error returns "" instead of null, though
     * a file without the tag still gives null from getAttribute.
     */
    public static String readFileSource(final String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            return new ExifInterface(path).getAttribute("FileSource");
        }
        catch (Exception ex) {
            Debug.logException(ex);
            Log.e("EXIF", "cannot read file source exif", ex);
            return "";
        }
    }
    
    /**
     * Writing is skipped when the path or the value is empty, so FileSource can't be cleared
     * through this method.
     */
    public static void setFileSource(final String path, final String fileSource) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileSource)) {
            return;
        }
        try {
            final ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute("FileSource", fileSource);
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot set file source exif", ex);
        }
    }
}
