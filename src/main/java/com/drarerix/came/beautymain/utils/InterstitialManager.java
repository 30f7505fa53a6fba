// Stand-in for the interstitial advert shown when a saved picture or video page closes: no ad network is reachable, so no advert loads.
package com.drarerix.came.beautymain.utils;

import android.app.Activity;

/**
 * The full-screen advert after a save. Nothing loads here, so show answers false and the caller
 * goes on at once; the close listener is called only for an advert that was shown.
 */
public class InterstitialManager {

    public interface OnCloseListener {
        /** closed: the advert was shown and the user closed it. */
        void onClose(boolean closed);
    }

    private static final InterstitialManager INSTANCE = new InterstitialManager();

    private OnCloseListener closeListener;

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /** Shows a loaded advert; true when one is shown. None ever loads here. */
    public boolean show(Activity activity) {
        return false;
    }

    public void destroy() {
        closeListener = null;
    }
}
