/*
 * Defines how entries are written into a Cache, either one at a time or as a batch, with two mode
 * constants.
 */
package app.cache.write;

import app.cache2.Cache;

import java.util.Map;

public interface CacheWriter<T, K> {

    int MODE_SINGLE = 1;
    int MODE_BATCH = 2;

    void put(K key, T data, Cache<T, K> cache);

    void putAll(Map<K, T> map, Cache<T, K> cache);

    @interface Marker {
    }

}
