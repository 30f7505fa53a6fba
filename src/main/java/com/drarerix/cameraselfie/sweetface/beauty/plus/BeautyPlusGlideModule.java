package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.webp.decoder.WebpGlideLibraryModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * The app's Glide set-up: images are cached on disk in the app's external cache folder when there
 * is one, else in its internal cache folder.
 */
@GlideModule
public class BeautyPlusGlideModule extends AppGlideModule {
    private static final String CACHE_NAME = "image_manager_disk_cache";
    private static final long CACHE_SIZE = 250L * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(new GlideCacheDirFactory(CACHE_NAME, context), CACHE_SIZE));
    }

    /** Animated WebP images decode through the WebP library module. */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        new WebpGlideLibraryModule().registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    static class AppDiskCacheFactory {
        /** The folder for the key in the external cache folder, or null without one. */
        static File getCacheDirectory(String key) {
            File external = BaseApplication.getApplication().getExternalCacheDir();
            if (external == null) {
                return null;
            }
            return key == null ? external : new File(external, key);
        }
    }
}
