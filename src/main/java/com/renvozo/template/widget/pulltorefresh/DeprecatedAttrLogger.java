/*
 * Logs a warning under the PullToRefresh tag when a layout uses a deprecated attribute, naming the
 * attribute that replaces it.
 */
package com.renvozo.template.widget.pulltorefresh;

import android.util.Log;

/**
 * 打印日志提示正在使用旧的过时属性
 */
public class DeprecatedAttrLogger {
    static final String TAG = "PullToRefresh";

    public static void warnDeprecatedAttr(String oldAttr, String newAttr) {
        Log.w(TAG, "You're using the deprecated " + oldAttr
                + " attr, please switch over to " + newAttr);
    }
}
