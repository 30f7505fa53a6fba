// Stand-in for the ad factory SDK's AdCenter: no ad network is reachable, so placements are not
// set up and every banner or native ad reports that it could not be loaded.
package com.drarerix.adfactory.a;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdCenter {
    private AdCenter() {
    }

    public static void setDefaultAdsFlurry(Activity activity, String placement, String adId1, String adId2,
                                           String adId3, String fbId, int mode, int count) {
    }

    public static void showBannerG(String placement, Activity activity, int viewId, BannerGListener listener) {
        listener.onError("no ad for " + placement);
    }

    public static void showBanner(String placement, Activity activity, String viewName, NTBNListener listener) {
        listener.onFinish(false, "no ad for " + placement);
    }

    public static void showBanner(String placement, Activity activity, ViewGroup container, NTBNListener listener) {
        listener.onFinish(false, "no ad for " + placement);
    }

    public static void showNative(String placement, Activity activity, String viewName, NTBNListener listener) {
        listener.onFinish(false, "no ad for " + placement);
    }

    public static void showNative(String placement, Activity activity, ViewGroup container, NTBNListener listener) {
        listener.onFinish(false, "no ad for " + placement);
    }
}
