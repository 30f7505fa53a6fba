package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data.ArPopWindowCollection;

import app.beauty.pref.ArDownloadConfig;

/**
 * 本地缓存弹窗
 */

public class ArPopWindowCache extends ConfigCache<ArPopWindowCollection> {

    /**
     * Reads and writes the same ArDownloadConfig business data as ArBusinessManager, so each sees
     * the other's writes.
     */
    public ArPopWindowCache(Context context) {
        super(context);
    }

    @Override
    String readCacheString(Context context) {
        return ArDownloadConfig.getArBusinessData(context);
    }

    @Override
    void writeCacheString(Context context, String value) {
        ArDownloadConfig.setArBusinessData(context, value);
    }
}
