/*
 * Writes entries into a cache only where the key currently maps to null, so values already present
 * are kept.
 */
package app.cache.write;

import app.cache2.Cache;

import java.util.Map;
import java.util.Set;

/**
 * 安全的缓存写入，不会存在覆盖已有数据的情况。
 */
public class SafeCacheWriter<T, K> implements CacheWriter<T, K> {
    @Override
    public void put(K key, T data, Cache<T, K> cache) {
        if (cache != null) {
            cache.lock();
            try {
                // The lookup and the write happen under the same lock, so no other lock holder can
                // insert a value between the check and the put.
                if (cache.get(key) == null) {
                    cache.putQuietly(key, data);
                }
            } finally {
                cache.unlock();
            }
        }
    }

    @Override
    public void putAll(Map<K, T> map, Cache<T, K> cache) {
        if (cache != null) {
            cache.lock();
            Set<K> ks =  map.keySet();
            try {
                for (K k : ks) {
                    // Keys that already hold a value are skipped without notice, and the remaining
                    // keys in the map are still written.
                    if (cache.get(k) == null) {
                        cache.putQuietly(k, map.get(k));
                    }
                }
            } finally {
                cache.unlock();
            }
        }
    }
}
