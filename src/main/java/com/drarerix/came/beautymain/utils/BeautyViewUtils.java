/*
 * Each method taking an activity and a view, other than setupFaceMask, hands straight to
 * adaptLayout, which reads the stored operator-menu height through PreferenceUtil and writes it
 * into the view's existing layout params. setupFaceMask is the only method that builds a view: it
 * scales the photo down to a thumbnail and adds it, hidden, to the given container.
 */
package com.drarerix.came.beautymain.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.came.util.common.PreferenceUtil;
import com.renvozo.library.device.DeviceUtils;

/**
 * Layout helpers of the editor's panels. The panels under the picture take the height of the
 * editor's operator menu, which the editor keeps under MainActivityBeauty's
 * OPERATOR_MENU_HEIGHT_KEY; while none is kept the layout's own height stays.
 */
public class BeautyViewUtils {

    /**
     * adaptLayout reads these two together; they must match what the editor writes, or the read
     * gives the -1 default and no view is resized.
     */
    private static final String TABLE = "MainActivityBeauty";
    private static final String KEY_MENU_HEIGHT = "SHAREPREFERENCE_KEY_OPERATOR_MENU_HEIGHT";

    /** Gives the view the operator menu's height. */
    public static void adaptLayout(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // -1 is returned while nothing is stored; with the height > 0 test below, a stored 0 or
        // negative value also leaves the view unchanged.
        int height = PreferenceUtil.getInt(activity, TABLE, KEY_MENU_HEIGHT, -1);
        // The view's own params are changed in place; a view with no params yet is skipped and is
        // not given new ones.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view already at that height is left alone, which avoids a setLayoutParams call and the
        // new layout pass it requests.
        if (height > 0 && params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Gives the same result as adaptLayout, as does each one-line method below down to
     * setupAutoSeekBar.
     */
    public static void adaptBottomMenu(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adaptContainer(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adaptOperatorContainer(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adaptSeekBar(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adjustBottomMenu(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adjustContainer(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adjustLayout(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adjustListLayout(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void adjustOperatorContainer(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void applyAutoBarLayout(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void applyOperatorLayout(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void bindAutoBar(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void bindBottomMenu(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void bindOperator(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void fitBottomMenu(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void fitModeView(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void fitOperatorContainer(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    public static void setupAutoSeekBar(Activity activity, View view) {
        adaptLayout(activity, view);
    }

    /**
     * Puts a thumbnail of the photo (its long side at most maxSize pixels) into the container, in a
     * hidden view of maskWidth by maskHeight dp that the editor shows over the tabs when needed.
     */
    public static ImageView setupFaceMask(Activity activity, Bitmap photo, int maxSize, FrameLayout container,
            int maskWidth, int maskHeight) {
        // Null inputs return null and add nothing, so callers must check the result.
        if (activity == null || photo == null || container == null) {
            return null;
        }
        // Example: a 4000x3000 photo with maxSize 1000 gives scale 0.25 and a 1000x750 thumbnail;
        // a photo already within maxSize keeps scale 1 and is never enlarged.
        float scale = Math.min(1f, maxSize / (float) Math.max(photo.getWidth(), photo.getHeight()));
        // Math.max(1, ...) keeps each side at least one pixel, since a very thin photo or a
        // maxSize of 0 could scale a side to 0, and createScaledBitmap throws on zero sizes.
        Bitmap thumb = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (photo.getWidth() * scale)),
                Math.max(1, (int) (photo.getHeight() * scale)), true);
        ImageView mask = new ImageView(activity);
        // The mask's size is fixed in dp, so CENTER_CROP fills it while keeping the thumbnail's
        // aspect ratio and crops what spills over.
        mask.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mask.setImageBitmap(thumb);
        // GONE means the added view takes no space and draws nothing until the editor makes it
        // visible.
        mask.setVisibility(View.GONE);
        // maskWidth and maskHeight are converted from dp to pixels here, so callers pass dp
        // values.
        container.addView(mask, new FrameLayout.LayoutParams(DeviceUtils.dpToPxInt(maskWidth),
                DeviceUtils.dpToPxInt(maskHeight)));
        return mask;
    }
}
