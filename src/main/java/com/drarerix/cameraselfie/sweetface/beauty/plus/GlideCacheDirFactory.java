/*
 * Supplies Glide's disk cache directory for a key: the directory
 * BeautyPlusGlideModule.AppDiskCacheFactory returns is used if it already exists, otherwise a
 * subdirectory named by the key under the app cache dir, or the cache dir itself when the key is
 * null. The fallback subdirectory is not created here.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

class GlideCacheDirFactory implements DiskLruCacheFactory.CacheDirectoryGetter {

    final String key;
    final Context context;

    GlideCacheDirFactory(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    @Override
    public File getCacheDirectory() {
        File dir = BeautyPlusGlideModule.AppDiskCacheFactory
            .getCacheDirectory(key);
        if (dir != null && dir.exists()) {
            return dir;
        }

        File cacheDirectory = context.getCacheDir();
        if (cacheDirectory == null) {
            return null;
        }
        if (key != null) {
            return new File(cacheDirectory, key);
        }
        return cacheDirectory;
    }

}
