/*
 * Supplies Glide request settings for filter thumbnails and a bitmap transformation whose result
 * comes from the shared FilterImageProcessor. The transformation asks the processor to apply the
 * filter's id, blocks until the processor's callback supplies a bitmap, and returns that bitmap.
 * Its equals, hashCode and disk cache key are built from the filter's ids and the beauty
 * parameters, so Glide can match cached results to the same filter and settings.
 */
package app.beauty.pref;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.elrovio.camera.beauty.BeautyParams;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.beautymain.nativecontroller.FilterImageProcessor;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;
import java.util.concurrent.Semaphore;

/**
 * glide缓存key：当前使用滤镜ID+待处理图片产生的key
 */

public class FilterImages {
    public static final String FILE_SCHEME = "file://";
    public static final String ASSETS_SCHEME = "assets://";
    public static final String CACHE_KEY_PREFIX = "filter_cache_key_";

    public static com.bumptech.glide.request.RequestOptions getFilterRequestOptions() {
        // Allows both the memory cache and disk caching of source and transformed images, shows
        // filter_default while loading, on error and for a null model, and requests a 110 by 110
        // target size.
        return new com.bumptech.glide.request.RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .fallback(R.drawable.filter_default)
                .placeholder(R.drawable.filter_default)
                .error(R.drawable.filter_default)
                .override(110);
    }

    public static final class FilterTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        private static final String CLASS_ID = "com.drarerix.came.config.ImageLoaderConfig.FilterTransformation";
        /**
         * Written first into the disk cache key, so this transformation's cached results get keys
         * apart from other transformations.
         */
        private static final byte[] ID_BYTES = CLASS_ID.getBytes(CHARSET);
        private BeautyParams beauty;
        private Filter filter;

        public FilterTransformation(@NonNull final BeautyParams beauty, final Filter filter) {
            this.beauty = beauty;
            this.filter = filter;
            // Each construction initializes the shared processor again with these beauty settings.
            FilterImageProcessor.getInstance().init(this.beauty, beauty.getConfig());
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull final Bitmap toTransform, int outWidth, int outHeight) {
            // Without a filter, beauty settings or a ready processor, the input bitmap is returned
            // unchanged.
            if (beauty == null || filter == null || !FilterImageProcessor.getInstance().isReady()) {
                return toTransform;
            }

            // the processor delivers its result asynchronously; wait for it
            final Semaphore semaphore = new Semaphore(0);
            // One-slot holder, because the callback lambda can only capture effectively final
            // locals.
            final Bitmap[] bitmaps = {null};
            // The new-mode flag is true only when getNeedNewMode is "YES" in any letter case; null
            // or empty gives false.
            FilterImageProcessor.getInstance().applyFilter(filter.getFilterId().intValue(),
                    !TextUtils.isEmpty(filter.getNeedNewMode())
                            && "YES".equalsIgnoreCase(filter.getNeedNewMode()), bitmap -> {
                        bitmaps[0] = bitmap;
                        semaphore.release();
                    });
            try {
                // The calling thread waits here until the callback releases the permit.
                semaphore.acquire();
            } catch (InterruptedException e) {
                Debug.logException(e);
                // Restores the interrupt flag and falls back to the unfiltered input.
                Thread.currentThread().interrupt();
                return toTransform;
            }
            return bitmaps[0];
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof FilterTransformation) {
                FilterTransformation other = (FilterTransformation) o;
                // Both filters must be non-null with equal getId; when both ids are null, the
                // getFilterId values must match instead. Equal beauty is also required, so two
                // filters with null ids, filter id 5 each and equal beauty compare equal.
                return other.filter != null && filter != null
                        && Objects.equals(filter.getId(), other.filter.getId())
                        && (filter.getId() != null || Objects.equals(filter.getFilterId(), other.filter.getFilterId()))
                        && Objects.equals(beauty, other.beauty);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses getId if present, else getFilterId, else -1, and leaves out beauty, so equal
            // transformations still produce equal hashes.
            if (filter.getId() != null) {
                return com.bumptech.glide.util.Util.hashCode(CLASS_ID.hashCode(), com.bumptech.glide.util.Util.hashCode(filter.getId().longValue()));
            } else if (filter.getFilterId() != null) {
                return com.bumptech.glide.util.Util.hashCode(CLASS_ID.hashCode(), com.bumptech.glide.util.Util.hashCode(filter.getFilterId().intValue()));
            } else {
                return -1;
            }
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
            // Eight bytes holding getId plus the beauty hash code; for example id 12 and hash 100
            // write the long 112.
            messageDigest.update(ByteBuffer.allocate(8)
                    .putLong(filter.getId() + this.beauty.hashCode()).array());
        }
    }

}
