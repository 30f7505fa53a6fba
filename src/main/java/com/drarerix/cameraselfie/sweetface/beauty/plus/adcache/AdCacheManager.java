/*
 * Keeps a process-wide map of AdItemCache objects keyed by string and reached through a lazily
 * created singleton. Callers register a cache with putCache, fetch it with getCache and drop it
 * with removeCache, all using the same key.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {

    public static AdCacheManager instance;

    /**
     * ConcurrentHashMap rejects null keys and values, so putCache with a null key or cache throws
     * NullPointerException. getCache returns null for a key that was never registered.
     */
    private ConcurrentHashMap<String, AdItemCache> caches;

    public static AdCacheManager getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both passed the outer test from each creating an instance.
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public AdCacheManager(){
        caches = new ConcurrentHashMap<>();
    }


    public void removeCache(String key){
        caches.remove(key);
    }

    public void putCache(String key,AdItemCache cache){
        caches.put(key,cache);
    }

    public AdItemCache getCache(String key){
        return caches.get(key);
    }
}
