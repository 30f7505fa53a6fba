/*
 * Keeps values behind weak references in a HashMap, so a value can be garbage-collected while its
 * key stays mapped, and get then returns null. Most operations take one ReentrantLock. getUnlocked
 * and putQuietly skip it and are guarded only when the caller has taken the lock through lock(),
 * and each lock() needs a matching unlock(). setSize does nothing.
 */
package app.cache2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class WeakCache<T, K> implements Cache<T, K> {
    private HashMap<K, Reference<T>> entries = new HashMap<>(16);
    private ReentrantLock lock = new ReentrantLock();

    // 不加锁读取
    public T getUnlocked(K id) {
        Reference<T> item = entries.get(id);
        return item != null ? item.get() : null;
    }

    /**
     * Compares by identity, so an equal but distinct object is kept. A null item or an
     * already-collected value returns false, and get re-enters the held lock, which ReentrantLock
     * allows.
     */
    public boolean removeIfSame(K id, T item) {
        lock.lock();
        try {
            if (item != null && item == get(id)) {
                entries.remove(id);
                return true;
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    @Override
    public void setSize(int size) {
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            entries.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(K key, T value) {
        lock.lock();
        try {
            entries.put(key, new WeakReference<>(value));
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(K id) {
        lock.lock();
        try {
            entries.remove(id);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T get(K id) {
        Reference<T> item = null;
        lock.lock();
        try {
            item = entries.get(id);
        } finally {
            lock.unlock();
        }
        return item != null ? item.get() : null;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    // 不加锁写入
    public void putQuietly(K id, T o) {
        entries.put(id, new WeakReference<>(o));
    }

    public void removeAll(Iterable<K> items) {
        lock.lock();
        try {
            for (K item : items) {
                entries.remove(item);
            }
        } finally {
            lock.unlock();
        }
    }
}
