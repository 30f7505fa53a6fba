package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide (what Glide's annotation processor generates as the app's Glide class):
 * the request manager for a context, activity or fragment, and the Glide instance.
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager getRequestManager(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager getRequestManagerFromContext(Context context) {
        return Glide.with(context);
    }
}
