package com.drarerix.came.beautymain.utils;

import android.app.Activity;

/**
 * The exit of a save page: an advert may be shown first, and the page's listener hears when the
 * user may leave (yes) once it closes.
 */
public class BeautyMainHelper {

    private static final BeautyMainHelper INSTANCE = new BeautyMainHelper();

    private ConfirmDialogHelper.OnResultListener callback;

    public static BeautyMainHelper getInstance() {
        return INSTANCE;
    }

    public void setCallback(ConfirmDialogHelper.OnResultListener callback) {
        this.callback = callback;
    }

    /** Drops the listener of an earlier page. */
    public void clearPending() {
        callback = null;
    }

    /** Shows the exit advert if one is loaded; true when it is shown and the listener will hear its close. */
    public boolean showAdIfNeeded(Activity activity) {
        InterstitialManager.getInstance().setOnCloseListener(closed -> {
            if (callback != null) {
                callback.onResult(true);
            }
        });
        return InterstitialManager.getInstance().show(activity);
    }

    /** The page is gone: its listener and the advert go. */
    public void release() {
        callback = null;
        InterstitialManager.getInstance().destroy();
    }
}
