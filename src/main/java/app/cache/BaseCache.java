/*
 * Two-level store with an optional in-memory Cache in front of a BaseDao loader. Reads check
 * memory first, load misses from the loader and cache non-null results; writes go to the loader
 * and then update or evict memory. Bulk reads hold the memory cache's lock for the whole loop,
 * read with getUnlocked, and release the lock in finally. Subclasses supply only getKey, and the
 * cache mode chosen at construction decides whether a memory layer exists at all.
 */
package app.cache;

import app.cache.write.CacheWriter;
import app.cache.write.OverwriteCacheWriter;
import app.cache.write.SafeCacheWriter;
import app.cache2.Cache;
import app.cache2.Constants;
import app.cache2.WeakCache;
import app.data.dao.BaseDao;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCache<T, K> {
    private BaseDao<T, K> loader;
    private Cache<T, K> memoryCache;

    /**
     * This default stays in place when writePolicy is neither 1 nor 2.
     */
    private CacheWriter<T, K> writeBackPolicy = new OverwriteCacheWriter<>();

    public BaseCache(@Constants.Marker int cacheMode, @CacheWriter.Marker int writePolicy, BaseDao<T, K> loader) {
        this.loader = loader;
        setCacheMode(cacheMode);
        // 2 selects the safe writer, 1 the overwriting one
        if (writePolicy == 2) {
            this.writeBackPolicy = new SafeCacheWriter<>();
        } else if (writePolicy == 1) {
            this.writeBackPolicy = new OverwriteCacheWriter<>();
        }
    }

    /**
     * Any mode other than 0 or 1 leaves memoryCache at its null default, which also disables the
     * memory layer.
     */
    private void setCacheMode(@Constants.Marker int mode) {
        // 1 disables the memory cache, 0 uses a weak-reference cache
        if (mode == 1) {
            memoryCache = null;
        } else if (mode == 0) {
            memoryCache = new WeakCache<>();
        }
    }

    // Looks the key up in memory first and falls back to the source on a miss.
    private T getCached(K key, boolean includeSource) {
        // With no memory layer every call reaches the loader, even for keys read a moment ago.
        if (memoryCache == null) {
            return loadFromSource(key);
        }

        T result;

        // Direct lookups use get; bulk lookups under lock use getUnlocked.
        if (includeSource) {
            result = memoryCache.get(key);
        } else {
            result = memoryCache.getUnlocked(key);
        }

        // A null from the loader is not cached, so a missing key hits the loader on every lookup.
        if (result == null) {
            result = loadFromSource(key);
            if (result != null) {
                if (includeSource) {
                    memoryCache.put(key, result);
                } else {
                    memoryCache.put(key, result);
                }
            }
        }

        return result;
    }

    /**
     * Calls deleteAll on the loader; removeAll uses it to drop rows before evicting their keys.
     */
    private void saveAllToSource(Iterable<T> items) {
        if (loader != null) {
            loader.deleteAll(items);
        }
    }

    private void removeKeysFromMemory(Iterable<K> keys) {
        if (keys != null && memoryCache != null) {
            memoryCache.removeAll(keys);
        }
    }

    /**
     * Calls insertAll on the loader; replaceAll and updateAll store their items through it.
     */
    private void deleteAllFromSource(Iterable<T> items) {
        if (loader != null) {
            loader.insertAll(items);
        }
    }

    private void removeFromMemory(T item) {
        if (item == null) {
            return;
        }

        final K key = getKey(item);
        if (key != null && memoryCache != null) {
            memoryCache.remove(key);
        }
    }

    private void updateInSource(T item) {
        if (loader != null) {
            loader.insert(item);
        }
    }

    /**
     * Returns null with no loader, which getCached treats as a miss.
     */
    private T loadFromSource(K key) {
        if (loader == null) {
            return null;
        }
        return loader.getById(key);
    }

    /**
     * The same item must always give the same key, since putItem, putToMemory and removeFromMemory
     * all locate memory entries by this key.
     */
    public abstract K getKey(T item);

    public T getItem(K key) {
        return getCached(key, true);
    }

    public void removeAllFromSource(Iterable<T> items) {
        if (loader != null) {
            loader.deleteAll(items);
        }
    }

    private void unlock() {
        if (memoryCache != null) {
            memoryCache.unlock();
        }
    }

    private void deleteFromSource(T item) {
        if (loader != null) {
            loader.delete(item);
        }
    }

    /**
     * Failures while fetching ids, including a null loader, are caught and handed to Debug.c, and
     * the method then returns an empty list.
     */
    public List<T> getAll() {
        List<K> keys = null;
        try {
            keys = loader.getAllIds();
        } catch (Exception e) {
            Debug.c(e);
        }
        List<T> list = new ArrayList<>();
        if (keys != null && !keys.isEmpty()) {
            lock();
            try {
                for (K key : keys) {
                    // Items the loader no longer has are skipped, so the list can be shorter than
                    // keys.
                    T item = getCached(key, false);
                    if (item != null) {
                        list.add(item);
                    }
                }
            } finally {
                unlock();
            }
        }
        return list;
    }

    public void putItem(T item) {
        if (memoryCache != null) {
            // Memory is written before the loader, so a reader can see the item in memory before
            // it is stored.
            memoryCache.put(getKey(item), item);
        }
        saveToSource(item);
    }

    public void saveToSource(T item) {
        if (loader != null) {
            // every DAO inserts with REPLACE: a new item is stored, a stored one overwritten
            loader.insert(item);
        }
    }

    public void replaceAll(Iterable<T> items) {
        // deleteAllFromSource stores the items through insertAll
        deleteAllFromSource(items);
        // After the loader holds the items, each one is put with putQuietly under a single lock.
        lock();
        for (T item : items) {
            putToMemory(item, false);
        }
        unlock();
    }

    public void updateItem(T item) {
        if (item == null) {
            return;
        }

        // Stored first so that the following loadFromSource reads back the row just written.
        updateInSource(item);


        K key = getKey(item);
        if (writeBackPolicy != null && key != null) {
            T previous = loadFromSource(key);
            // The stored copy, not the caller's object, goes to the write policy together with the
            // memory cache, which is null when the memory layer is off.
            writeBackPolicy.put(key, previous, memoryCache);
        }
    }


    public void updateAll(Iterable<T> items) {
        if (items == null) {
            return;
        }

        deleteAllFromSource(items);

        if (writeBackPolicy != null) {
            // Keyed by getKey; if two items share a key, the stored copy read last wins.
            Map<K, T> previousValues = new HashMap<>(16);
            for (T item : items) {
                if (item != null) {
                    K key = getKey(item);
                    T previous = loadFromSource(key);
                    previousValues.put(key, previous);
                }
            }
            writeBackPolicy.putAll(previousValues, memoryCache);
        }
    }

    /**
     * overwrite true uses put and false uses putQuietly; items with a null key, or with no memory
     * layer, are not cached.
     */
    private void putToMemory(T item, boolean overwrite) {
        K key = getKey(item);
        if (memoryCache != null && key != null) {
            if (overwrite) {
                memoryCache.put(key, item);
            } else {
                memoryCache.putQuietly(key, item);
            }
        }
    }

    public void removeItem(T item) {
        if (item == null) {
            return;
        }

        // The loader delete comes before memory eviction.
        deleteFromSource(item);
        removeFromMemory(item);
    }


    public void removeAll(Iterable<T> items) {
        if (items == null) {
            return;
        }

        // Deletes the items from the loader through deleteAll.
        saveAllToSource(items);

        List<K> keys = new ArrayList<>();
        for (T item : items) {
            K key = getKey(item);
            // Null keys are skipped so that memoryCache.removeAll receives only real keys.
            if (key != null) {
                keys.add(key);
            }
        }
        removeKeysFromMemory(keys);
    }

    private void lock() {
        if (memoryCache != null) {
            memoryCache.lock();
        }
    }

    public List<T> getByKeys(List<K> keys) {
        List<T> list = new ArrayList<>();
        // A null or empty key list returns early without taking the lock.
        if (keys == null || keys.isEmpty()) {
            return list;
        }
        lock();
        try {
            // Output follows key order; duplicate keys give duplicate items and keys with nothing
            // stored are dropped.
            for (K key : keys) {
                T item = getCached(key, false);
                if (item != null) {
                    list.add(item);
                }
            }
        } finally {
            unlock();
        }
        return list;
    }
}
