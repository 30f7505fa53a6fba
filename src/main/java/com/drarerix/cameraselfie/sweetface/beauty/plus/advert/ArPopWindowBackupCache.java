/*
 * Keeps an ArPopWindowCollection through ConfigCache in ArDownloadConfig's DIY business data
 * string, separate from the business data string that ArPopWindowCache and ArBusinessManager
 * share.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.advert.data.ArPopWindowCollection;

import app.beauty.pref.ArDownloadConfig;

/**
 * 本地缓存弹窗
 */
public class ArPopWindowBackupCache extends ConfigCache<ArPopWindowCollection> {

    public ArPopWindowBackupCache(Context context) {
        super(context);
    }

    @Override
    String readCacheString(Context context) {
        return ArDownloadConfig.getArDiyBusinessData(context);
    }

    @Override
    void writeCacheString(Context context, String value) {
        ArDownloadConfig.setArDiyBusinessData(context, value);
    }
}
