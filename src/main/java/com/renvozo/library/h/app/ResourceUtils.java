/*
 * Wraps Resources getters so callers need no Context. Every method goes through getResources2,
 * which reads BaseApplication.getApplication(), so the application must be available first, and
 * lookups follow its current configuration.
 */
package com.renvozo.library.h.app;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.renvozo.library.application.BaseApplication;

/**
 * 资源相关工具
 */
public class ResourceUtils {
    public static Resources getResources2() {
        return BaseApplication.getApplication().getResources();
    }

    public static AssetManager getAssets2() {
        return getResources2().getAssets();
    }

    public static XmlResourceParser getAnimation2(int id) {
        return getResources2().getAnimation(id);
    }

    public static boolean getBoolean2(int id) {
        return getResources2().getBoolean(id);
    }

    public static int getColor2(int id) {
        // The one-argument getColor and getDrawable resolve without a theme, so theme attributes
        // inside the resource are not applied.
        return getResources2().getColor(id);
    }

    public static float getDimension2(int id) {
        return getResources2().getDimension(id);
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return getResources2().getDisplayMetrics();
    }

    public static Drawable getDrawable2(int id) {
        return getResources2().getDrawable(id);
    }

    public static int getIdentifier2(String name, String defType, String defPackage) {
        // Returns 0 when no resource matches; 0 is never a valid resource id.
        return getResources2().getIdentifier(name, defType, defPackage);
    }

    public static int getInteger2(int id) {
        return getResources2().getInteger(id);
    }

    public static XmlResourceParser getLayout2(int id) {
        return getResources2().getLayout(id);
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static TypedArray getTypedArray(int id) {
        // The caller must recycle the returned TypedArray after use.
        return getResources2().obtainTypedArray(id);
    }
}
