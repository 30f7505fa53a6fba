/*
 * Writes entries into a cache while holding the cache's lock, and replaces any value already
 * stored under the same key.
 */
package app.cache.write;

import app.cache2.Cache;

import java.util.Map;
import java.util.Set;

/**
 * 数据和key不能为空!
 */
public class OverwriteCacheWriter<T, K> implements CacheWriter<T, K> {

    @Override
    public void put(K key, T data, Cache<T, K> cache) {
        // If the cache, key or data is null, the call does nothing and nothing is written.
        if (cache != null && data != null && key != null) {
            cache.lock();
            try {
                cache.putQuietly(key, data);
            } finally {
                cache.unlock();
            }
        }
    }

    @Override
    public void putAll(Map<K, T> map, Cache<T, K> cache) {
        if (cache != null && map != null) {
            // The lock is taken once for the whole map, not once per entry, so other lock holders
            // cannot run between the individual puts.
            cache.lock();
            Set<K> ks =  map.keySet();
            try {
                for (K k : ks) {
                    cache.putQuietly(k, map.get(k));
                }
            } finally {
                cache.unlock();
            }
        }
    }

}
