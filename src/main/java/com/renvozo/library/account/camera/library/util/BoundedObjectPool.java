/*
 * Fixed-capacity stack of reusable objects, guarded by a lock. release() pushes onto the top, and
 * acquire() pops the most recently released object or returns null when the pool is empty.
 */
package com.renvozo.library.account.camera.library.util;

import android.support.v4.util.Pools;

// 线程安全的定长对象池
public class BoundedObjectPool<T> implements Pools.Pool<T> {
    private final Object lock = new Object();
    private final Object[] items;
    private int size;

    public BoundedObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxSize];
    }

    /**
     * Identity check by ==, linear in size; both callers hold lock while it runs.
     */
    private boolean contains(T instance) {
        for (int i = 0; i < size; i++) {
            if (items[i] == instance) {
                return true;
            }
        }
        return false;
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            if (size > 0) {
                final int lastPooledIndex = size - 1;
                T instance = (T) items[lastPooledIndex];
                // Clearing the slot drops the pool's reference to the object being handed out.
                items[lastPooledIndex] = null;
                size--;
                return instance;
            }
            return null;
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            // Rejects an instance already pooled and rejects any release once full. Example with
            // maxSize 2: release(a) and release(b) return true, release(c) returns false, and
            // acquire() then returns b.
            if (contains(instance)) {
                return false;
            }
            if (size < items.length) {
                items[size] = instance;
                size++;
                return true;
            }
            return false;
        }
    }
}
