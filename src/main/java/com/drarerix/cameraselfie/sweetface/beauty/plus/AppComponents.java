/*
 * Abstract ad component with a lazily created, process-wide instance backed by AdvertRepository;
 * callers obtain it through getInstance and request ads through loadAd.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.AdvertRepository;

public abstract class AppComponents {

    private static AdvertRepository instance;

    public static AppComponents getInstance() {
        if (instance == null) {
            instance = new AdvertRepository();
        }
        return instance;
    }

    public abstract void loadAd(Context context, int type, String source);

}
