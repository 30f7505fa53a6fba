package com.renvozo.libmtsns.framwork.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the share SDK.
 */
public class SnsPreferences {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        // MODE_APPEND is a file flag, not a preferences mode; the preferences are private either way.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
