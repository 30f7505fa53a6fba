// Stand-in for the after-save advert session of the share page (an ad service): no ad network is reachable, so nothing
// loads, and attaching to the editor shows no advert (InterstitialManager answers that none is loaded).
package com.drarerix.came.beautymain.utils;

import android.app.Activity;

/**
 * Started by the share page once a picture is saved with sharing on; the editor's page (source 3) attaches its
 * activity, where a loaded advert would be shown.
 */
public class BeautyUtils {

    private static final BeautyUtils INSTANCE = new BeautyUtils();

    private boolean started;

    public static BeautyUtils getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public void attach(Activity activity) {
        if (started && activity != null) {
            started = !InterstitialManager.getInstance().show(activity);
        }
    }
}
