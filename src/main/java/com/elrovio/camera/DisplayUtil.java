package com.elrovio.camera;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts used to size the preview renders.
 */
public final class DisplayUtil {

    /** Sharpen level for screens up to 720 px wide, and for wider ones. */
    private static final int SHARPEN_LEVEL_SMALL = 30;
    private static final int SHARPEN_LEVEL_LARGE = 50;

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Wider screens show more detail, so they get a stronger default sharpening. */
    public static int getDefaultSharpenLevel(Context context) {
        return getScreenWidth(context) > 720 ? SHARPEN_LEVEL_LARGE : SHARPEN_LEVEL_SMALL;
    }
}
