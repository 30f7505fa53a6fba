package com.renvozo.library.camera.util;

/**
 * Keeps up to maxSize released objects for reuse; thread-safe.
 */
public class ObjectPool<T> {

    private final Object[] pool;
    private int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxSize];
    }

    /**
     * The lock the pool synchronizes on, for callers that group several pool calls.
     */
    public Object getLock() {
        return this;
    }

    /**
     * A pooled object, or null when the pool is empty.
     */
    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        if (size == 0) {
            return null;
        }
        int last = --size;
        T instance = (T) pool[last];
        pool[last] = null;
        return instance;
    }

    /**
     * Puts the object back; false when the pool is full or already holds it.
     */
    public synchronized boolean release(T instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                return false;
            }
        }
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }
}
