package com.renvozo.room.database;

import android.content.Context;

import app.cache.MontageCache;
import app.cache.MontageItemCache;

/**
 * The montage screens' entry to the app database; the caches come from ArDatabaseFactory.
 */
public class DBHelper {

    public static MontageItemCache getMontageItemCache(Context context) {
        return ArDatabaseFactory.getMontageItemCache(context);
    }

    public static MontageCache getMontageCache(Context context) {
        return ArDatabaseFactory.getMontageCache(context);
    }
}
