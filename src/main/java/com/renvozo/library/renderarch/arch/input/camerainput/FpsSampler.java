/*
 * Counts ticks over windows of about one second and, when a window closes, reports the frame count
 * to its listener as fps. When enabled, the per-tag durations from each tick accumulate in
 * AnalysisEntity stats. At window close they are copied into a snapshot map taken from a small
 * ObjectPool, and the live stats are cleared for the next window. Snapshot maps go back to the
 * pool through recycleMap once they have been released as many times as the caller's capacity,
 * tracked by a reference count per map. reset restarts the window timing, and setListener and
 * setEnabled can change behaviour between ticks.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.util.ObjectPool;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FpsSampler {
    private boolean enabled;
    private ObjectPool<Map<String, AnalysisEntity>> entityPool;
    private HashMap<String, AnalysisEntity> entities;
    private FpsListener listener;
    /**
     * Milliseconds accumulated since the current window started.
     */
    private long windowTime = 0;
    private long frameCount = 0;
    /**
     * Holds the frame count of the last closed window, which tick returns as fps.
     */
    private long lastReportTime;
    private long lastTimestamp = 0;
    private String name;
    private Map<String, AnalysisEntity> snapshot;
    /**
     * Counts releases per snapshot map for recycleMap. It is only touched while holding the pool's
     * lock.
     */
    private final Map<Map<String, AnalysisEntity>, Integer> referenceCounts = new HashMap(16);

    /**
     * Per-tag duration stats. The minimum starts at Long.MAX_VALUE so that the first delta
     * replaces it, and a cleared entity reports that value again until it is refreshed.
     */
    public static class AnalysisEntity implements Serializable {
        private int count;
        private long maxTimeConsuming = 0;
        private long minTimeConsuming = Long.MAX_VALUE;
        private long sumTimeConsuming;

        /**
         * Deltas 4, 10 and 6 give sum 20, count 3, max 10 and min 4.
         */
        public void refreshTime(long delta) {
            this.sumTimeConsuming += delta;
            this.count++;
            if (delta >= this.maxTimeConsuming) {
                this.maxTimeConsuming = delta;
            }
            if (delta < this.minTimeConsuming) {
                this.minTimeConsuming = delta;
            }
        }

        public void clearEntity() {
            this.sumTimeConsuming = 0;
            this.count = 0;
            this.minTimeConsuming = Long.MAX_VALUE;
            this.maxTimeConsuming = 0;
        }

        public void copy(AnalysisEntity src) {
            if (src != null) {
                this.count = src.count;
                this.sumTimeConsuming = src.sumTimeConsuming;
                this.maxTimeConsuming = src.maxTimeConsuming;
                this.minTimeConsuming = src.minTimeConsuming;
            }
        }

        public int getCount() {
            return this.count;
        }

        public long getMaxTimeConsuming() {
            return this.maxTimeConsuming;
        }

        public long getMinTimeConsuming() {
            return this.minTimeConsuming;
        }

        public long getSumTimeConsuming() {
            return this.sumTimeConsuming;
        }
    }

    public interface FpsListener {
        void onFpsSampled(long fps, @Nullable Map<String, AnalysisEntity> timeEntities);
    }

    public FpsSampler(String name, FpsListener listener) {
        this.name = name;
        this.listener = listener;
        this.entities = new HashMap(16);
    }

    private void recordTimes(@Nullable Map<String, Long> timeMap) {
        // Every tick is counted, even when disabled or given a null map. Per-tag stats update only
        // when both a map is given and the sampler is enabled.
        this.frameCount++;
        if (timeMap != null && this.enabled) {
            for (Map.Entry<String, Long> entry : timeMap.entrySet()) {
                String tag = entry.getKey();
                AnalysisEntity entity = this.entities.get(tag);
                if (entity == null) {
                    entity = new AnalysisEntity();
                    this.entities.put(tag, entity);
                }
                entity.refreshTime(entry.getValue().longValue());
            }
        }
    }

    private boolean hasListener() {
        return this.listener != null;
    }

    /**
     * Returns the fps of a window that just closed, and -1 otherwise; with no listener nothing is
     * counted and the timestamps stay untouched. With ticks every 20 ms from time T, the tick at T
     * only sets the start but still counts 1. Ticks up to T+980 bring the count to 50, and the
     * tick at T+1000 brings windowTime to 1000, counts itself and reports 51. Later windows
     * measure from the last tick and report 50.
     */
    public long tick(@Nullable Map<String, Long> timeMap) {
        if (hasListener()) {
            long time = System.currentTimeMillis();
            this.windowTime += time - this.lastTimestamp;
            this.lastTimestamp = time;
            // the first call only records the start timestamp
            if (this.windowTime == time) {
                this.windowTime = 0;
            }
            if (this.windowTime >= 1000) {
                recordTimes(timeMap);
                this.lastReportTime = this.frameCount;
                // When disabled, the listener receives whatever snapshot was last built, which is
                // null if none has been.
                if (this.enabled) {
                    if (this.entityPool == null) {
                        this.entityPool = new ObjectPool<>(4);
                    }
                    // When the pool has no map, a new one is made. A reused map still holds
                    // entries from an earlier window, which is why they are cleared next and
                    // pruned at the end.
                    this.snapshot = (Map) this.entityPool.acquire();
                    if (this.snapshot == null) {
                        this.snapshot = new HashMap(16);
                    }
                    for (AnalysisEntity entity : this.snapshot.values()) {
                        entity.clearEntity();
                    }
                    // Live stats move into the snapshot only when this closing tick carries a map.
                    // A tag with no samples in the window is dropped from the live map, so tags
                    // that stop appearing disappear.
                    if (timeMap != null) {
                        Iterator<Map.Entry<String, AnalysisEntity>> iterator = this.entities.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, AnalysisEntity> entry = (Map.Entry) iterator.next();
                            if (entry.getValue().getCount() == 0) {
                                iterator.remove();
                            } else {
                                String tag = entry.getKey();
                                AnalysisEntity snapshotEntity;
                                if (this.snapshot.containsKey(tag)) {
                                    snapshotEntity = this.snapshot.get(tag);
                                } else {
                                    snapshotEntity = new AnalysisEntity();
                                    this.snapshot.put(tag, snapshotEntity);
                                }
                                snapshotEntity.copy(entry.getValue());
                                // Cleared after copying, so the next window starts from zero while
                                // the snapshot keeps this window's numbers.
                                entry.getValue().clearEntity();
                            }
                        }
                    }
                    // Removes snapshot entries left at zero count, such as a stale tag in a reused
                    // map that got no samples this window.
                    Iterator<Map.Entry<String, AnalysisEntity>> snapshotIterator = this.snapshot.entrySet().iterator();
                    while (snapshotIterator.hasNext()) {
                        if (((AnalysisEntity) ((Map.Entry) snapshotIterator.next()).getValue()).getCount() == 0) {
                            snapshotIterator.remove();
                        }
                    }
                }
                FpsListener listener = this.listener;
                if (listener != null) {
                    listener.onFpsSampled(this.lastReportTime, this.snapshot);
                }
                // lastTimestamp is kept, so the next window is measured from this tick.
                this.frameCount = 0;
                this.windowTime = 0;
                return this.lastReportTime;
            }
            recordTimes(timeMap);
        }
        return -1;
    }

    /**
     * With lastTimestamp back at 0, the next tick is treated as the first again and only starts a
     * window. Per-tag stats and the last snapshot are left as they are.
     */
    public void reset() {
        this.lastReportTime = 0;
        this.lastTimestamp = 0;
        this.windowTime = 0;
        this.frameCount = 0;
    }

    /**
     * Each call counts one release of the map, and the map goes back to the pool on the
     * capacity-th call. With capacity 2, the first call stores 1 and the second removes the count
     * and releases the map. A capacity of 1 or less releases at once. Before the first enabled
     * window has closed the pool is null and the call does nothing.
     */
    public void recycleMap(int capacity, Map<String, AnalysisEntity> map) {
        ObjectPool<Map<String, AnalysisEntity>> pool = this.entityPool;
        if (pool != null) {
            synchronized (pool.getLock()) {
                if (!this.referenceCounts.containsKey(map)) {
                    this.referenceCounts.put(map, Integer.valueOf(0));
                }
                int count = this.referenceCounts.get(map).intValue();
                count++;
                if (count < capacity) {
                    this.referenceCounts.put(map, Integer.valueOf(count));
                } else {
                    this.referenceCounts.remove(map);
                    this.entityPool.release(map);
                }
            }
        }
    }

    public void setListener(FpsListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
