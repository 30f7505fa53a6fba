package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Activity;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.ads.AdManager;

/**
 * Stand-in for the ad helper over the ad SDKs: nothing loads, and an advert asked to show closes
 * at once through the ad manager.
 */
public class AdsUtil {
    public static String id_flurry = "";

    public static void start(Activity activity) {
    }

    public static void loadAds(Activity activity, String placement) {
    }

    public static void showAds(Activity activity, String placement) {
        AdManager.getInstance().onAdClosed(placement);
    }

    public static void loadAndRunads(Activity activity, String placement) {
        showAds(activity, placement);
    }

    public static void dismissDialog() {
    }
}
