/*
 * Base class for stores of pending uploads, with a lazily created shared instance that getInstance
 * builds as the database-backed store. Each entry is a PendingUpload record holding payload bytes,
 * a save time and an optional tag.
 */
package com.renvozo.library.optimus.apm.database;

import java.util.List;

public abstract class PendingUploadCache {

    private static PendingUploadCache instance;

    public static PendingUploadCache getInstance() {
        // Double-checked creation: the outer check skips locking once the instance is set.
        if (instance == null) {
            synchronized (PendingUploadCache.class) {
                if (instance == null) {
                    instance = new DatabasePendingUploadCache();
                }
            }
        }
        return instance;
    }

    /**
     * @param tag  可选
     * @param data 任意类型的业务字段
     * @return boolean
     */
    public abstract boolean save(String tag, byte[] data);

    public abstract List<PendingUpload> queryAll();

    public abstract List<PendingUpload> queryByTag(String tag);

    public abstract void remove(PendingUpload temp);

    public static class PendingUpload {

        /**
         * -1 means no database row id; the database store deletes by tag when id is not positive.
         */
        public int id = -1;

        public final byte[] data;

        public final long time;

        public final String tag;

        public PendingUpload(byte[] data, long time, String tag) {
            this.data = data;
            this.time = time;
            this.tag = tag;
        }

        /**
         * Used when a row is read back with its _id.
         */
        public PendingUpload(int id, byte[] data, long time, String tag) {
            this.id = id;
            this.data = data;
            this.time = time;
            this.tag = tag;
        }
    }
}
