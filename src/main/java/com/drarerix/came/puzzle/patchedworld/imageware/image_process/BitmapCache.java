/*
 * Process-wide bitmap holder keyed by int index, reached through a lazily created singleton using
 * double-checked locking on a volatile field. Every mutator is synchronized on the instance. take
 * removes the bitmap it returns, so a stored bitmap can be fetched once.
 */
package com.drarerix.came.puzzle.patchedworld.imageware.image_process;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class BitmapCache {
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private int lastKey = 0;
    private static volatile BitmapCache instance;

    public BitmapCache() {
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized(BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }

        return instance;
    }

    public synchronized void remove(int index) {
        this.bitmaps.remove(index);
    }

    public synchronized void clear() {
        // lastKey returns to 0, so the next put first removes key 0, which does nothing after a
        // clear.
        this.lastKey = 0;
        if (this.bitmaps.size() != 0) {
            this.bitmaps.clear();
        }

    }

    // Only the most recently stored bitmap is kept.
    public synchronized void put(Bitmap bitmap, int index) {
        // Example: put(a,3) then put(b,5) drops key 3, so take(3) returns null and take(5) returns
        // b. Reusing the same index simply replaces the entry.
        this.bitmaps.remove(this.lastKey);
        this.bitmaps.put(index, bitmap);
        this.lastKey = index;
    }

    public synchronized Bitmap take(int index) {
        Bitmap result = this.bitmaps.get(index);
        this.bitmaps.remove(index);
        return result;
    }
}
