package com.renvozo.media.tools.utils.system;

import android.os.Build;

/**
 * What the device's media stack can do.
 */
public class SystemUtils {

    public static final boolean IS_API_18_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    /** When set, the rotation stored in a video is ignored when it is edited. */
    public static boolean ignoreVideoRotation;
}
