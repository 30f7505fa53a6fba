/*
 * Reads resources through the application context that BaseApplication holds, so callers need no
 * Context. Methods ending in 2 are aliases of the plain ones.
 */
package com.drarerix.came.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.renvozo.library.application.BaseApplication;

/**
 * Reads strings, colors, drawables and dimensions from the app's resources.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseApplication.getApplication().getString(resId);
    }

    public static int getColor(Resources resources, int resId) {
        // With a null theme, theme attributes inside the color are not resolved.
        return ResourcesCompat.getColor(resources, resId, null);
    }

    public static Drawable getDrawable(Resources resources, int resId) {
        return ResourcesCompat.getDrawable(resources, resId, null);
    }

    public static Resources getResources() {
        return BaseApplication.getApplication().getResources();
    }

    public static Resources getResources2() {
        return getResources();
    }

    public static String getString2(int resId) {
        return getString(resId);
    }

    public static int getColor(int resId) {
        return getColor(getResources(), resId);
    }

    public static int getColor2(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable(getResources(), resId);
    }

    public static Drawable getDrawable2(int resId) {
        return getDrawable(resId);
    }

    public static int getDimension2(int resId) {
        return getDimenPx(resId);
    }

    public static int getDimenPx(int resId) {
        // Converts the dimension to whole pixels for the current density; a nonzero size never
        // becomes 0 px.
        return BaseApplication.getApplication().getResources().getDimensionPixelSize(resId);
    }
}
