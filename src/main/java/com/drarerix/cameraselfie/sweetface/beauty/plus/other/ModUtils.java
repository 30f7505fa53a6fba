package com.drarerix.cameraselfie.sweetface.beauty.plus.other;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

/**
 * Looks resources up by name in the app's package, so screens can name their layouts, views,
 * strings and drawables at run time. A name that does not exist gives 0.
 */
public class ModUtils {

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int findViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getIdString(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getIdDrawable(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setFontForTextView(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
