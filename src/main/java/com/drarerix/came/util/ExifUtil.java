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
     * Failures to open or save are logged and swallowed; callers get no signal that the attribute
     * was not written.
     */
    public static void writeExifAttribute(final String s, final String s2, final String s3) {
        try {
            final ExifInterface exifInterface = new ExifInterface(s);
            exifInterface.setAttribute(s2, s3);
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    public static void writeExifIntAttribute(final String s, final String s2, final int i) {
        writeExifAttribute(s, s2, Integer.toString(i));
    }
    
    public static void writeDeviceExif(final String s) {
        try {
            final ExifInterface exifInterface = new ExifInterface(s);
            exifInterface.setAttribute("Make", Build.MANUFACTURER.toString());
            exifInterface.setAttribute("Model", Build.MODEL.toString());
            // Orientation is reset to 1 (normal) along with Make and Model.
            exifInterface.setAttribute("Orientation", "1");
            exifInterface.saveAttributes();
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    public static void setImageDescription(final String s, final String s2) {
        try {
            final ExifInterface exifInterface = new ExifInterface(s);
            exifInterface.setAttribute("ImageDescription", s2);
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot set exif", ex);
        }
    }
    
    public static String getImageDescription(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return new ExifInterface(s).getAttribute("ImageDescription");
        }
        catch (Exception ex) {
            Debug.logException(ex);
            Log.e("EXIF", "cannot read file source exif", ex);
            return null;
        }
    }
    
    public static void setExifOrientation(final String s, final int i) {
        try {
            final ExifInterface exifInterface = new ExifInterface(s);
            exifInterface.setAttribute("Orientation", Integer.toString(i));
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot set exif", ex);
        }
    }
    
    /**
     * Opens and saves without changes so the file is rewritten with its current attributes.
     */
    public static void resaveExif(final String s) {
        try {
            new ExifInterface(s).saveAttributes();
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    public static void logExif(final String s) {
        try {
            final ExifInterface exifInterface = new ExifInterface(s);
            Log.i("ExifDebug", "make:" + exifInterface.getAttribute("Make") + "model:" + exifInterface.getAttribute("Model") + "software:" + exifInterface.getAttribute("Software") + "orientation:" + exifInterface.getAttribute("Orientation") + "flash:" + exifInterface.getAttribute("Flash"));
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    public static void rotateExifOrientation(final String s) {
        try {
            final ExifInterface exifInterface = new ExifInterface(s);
            // Missing orientation reads as -1, which matches no case and is written back
            // unchanged.
            int n = exifInterface.getAttributeInt("Orientation", -1);
            Log.d("ExifDebug", "exif:" + n);
            // Each value maps to its horizontally mirrored counterpart, 3<->4, 5<->8, 6<->7; 0 and
            // 1 become 2.
            switch (n) {
                case 0:
                case 1:
                    n = 2;
                    break;
                case 2:
                    n = 1;
                    break;
                case 8:
                    n = 5;
                    break;
                case 3:
                    n = 4;
                    break;
                case 4:
                    n = 3;
                    break;
                case 5:
                    n = 8;
                    break;
                case 6:
                    n = 7;
                    break;
                case 7:
                    n = 6;
                    break;
            }
            Log.d("ExifDebug", "after exif:" + n);
            exifInterface.setAttribute("Orientation", String.valueOf(n));
            exifInterface.saveAttributes();
        }
        catch (Exception ex) {
            Log.w("EXIF", ex);
            Log.d("EXIF", "无法保存EXIF");
        }
    }
    
    /**
     * Maps orientation 6, 3 and 8 to 90, 180 and 270 degrees; unreadable files and all other
     * values give 0.
     */
    public static int getExifRotation(final String s) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(s);
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot read exif", ex);
        }
        if (exifInterface != null) {
            final int attributeInt = exifInterface.getAttributeInt("Orientation", -1);
            if (attributeInt != -1) {
                switch (attributeInt) {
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
     * Empty path or read failure returns "", but a file without FileSource returns whatever
     * getAttribute gives.
     */
    public static String readFileSource(final String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            return new ExifInterface(s).getAttribute("FileSource");
        }
        catch (Exception ex) {
            Debug.logException(ex);
            Log.e("EXIF", "cannot read file source exif", ex);
            return "";
        }
    }
    
    public static void setFileSource(final String s, final String s2) {
        // Does nothing when either the path or the value is empty.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) {
            return;
        }
        try {
            final ExifInterface exifInterface = new ExifInterface(s);
            exifInterface.setAttribute("FileSource", s2);
            exifInterface.saveAttributes();
        }
        catch (IOException ex) {
            Log.e("EXIF", "cannot set file source exif", ex);
        }
    }
}
