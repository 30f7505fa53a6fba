/*
 * Buffers upload items within a byte budget and evicts the oldest first when a new item would
 * exceed it; drain hands all items over at once. The lock and the evicted-bytes counter are
 * static, so every instance shares them, and takeRemovedSize returns that running total and resets
 * it to zero.
 */
package com.renvozo.hubble.core;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import com.renvozo.hubble.util.HubbleLogger;

public class PayloadCache {

    public static final long DEFAULT_MAX_SIZE = 2 * 1024 * 1024;
    private static final ReentrantLock LOCK = new ReentrantLock();
    private static long totalRemoved = 0;

    private long maxSize = DEFAULT_MAX_SIZE;
    private long currentSize = 0;
    private LinkedList<UploadItem> items = new LinkedList<UploadItem>();

    public PayloadCache(long maxSize) {
        this.maxSize = maxSize;
    }


    public void add(UploadItem item) {

        if (item == null) {
            return;
        }

        LOCK.lock();
        try {
            long forecast = currentSize + item.size;
            // Example: with budget 100, current 80 and a new item of 30, the forecast is 110;
            // removing an oldest item of 20 brings it to 90, which fits.
            while (forecast > this.maxSize) {
                UploadItem temp = items.remove(0);
                forecast -= temp.size;
                HubbleLogger.getLogger().log("remove size=" + temp.size + " " + temp.json.optString("url"));
                totalRemoved += temp.size;
            }

            items.add(item);
            this.currentSize = Math.max(forecast, item.size);
            HubbleLogger.getLogger().log("nowSize=" + this.currentSize + " added=" + item.size);
        } finally {
            LOCK.unlock();
        }
    }

    public long takeRemovedSize() {
        long size = totalRemoved;
        totalRemoved = 0;
        return size;
    }

    public int size() {
        return items.size();
    }

    public LinkedList<UploadItem> drain() {

        LinkedList<UploadItem> temp = null;

        LOCK.lock();
        try {
            // Copies and then clears under the lock, so items added afterwards go into the emptied
            // list and the size count restarts at zero.
            temp = new LinkedList<UploadItem>(items);
            items.clear();
            currentSize = 0;
        } finally {
            LOCK.unlock();
        }

        return temp;
    }
}
