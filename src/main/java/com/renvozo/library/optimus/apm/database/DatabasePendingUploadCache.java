/*
 * Stores pending uploads as rows of the CacheBean table through DatabaseHelper. Every method is
 * synchronized on the instance, and save stamps each entry with the current time. Queries return
 * the newest first, and removal uses the row id when the entry has one.
 */
package com.renvozo.library.optimus.apm.database;

import com.renvozo.library.optimus.apm.ApmUploader;

import java.util.List;

public class DatabasePendingUploadCache extends PendingUploadCache {

    public DatabasePendingUploadCache() {
        // Each construction initializes DatabaseHelper with the app context from ApmUploader.
        DatabaseHelper.initialize(ApmUploader.getAppContext(), new ApmSchema());
    }

    @Override
    public synchronized boolean save(String tag, byte[] data) {
        DatabaseHelper.insert(CacheTable.TABLE_NAME, new PendingUpload(data, System.currentTimeMillis(), tag));
        // Returns true whatever the insert did.
        return true;
    }

    @Override
    public synchronized List<PendingUpload> queryAll() {
        return queryByTag(null);
    }

    @Override
    public synchronized List<PendingUpload> queryByTag(String tag) {
        StringBuilder sb = new StringBuilder().append("SELECT * FROM ").append(CacheTable.TABLE_NAME);
        // The tag is bound as a parameter; a null tag adds no WHERE clause, so every row is
        // returned.
        if (tag != null) {
            sb.append(" WHERE ").append(CacheTable.TAG_COLUMN).append(" == ? ");
        }
        sb.append(" ORDER BY ").append(CacheTable.TIME_COLUMN).append(" DESC ");
        String[] args = tag == null ? null : new String[]{tag};
        return DatabaseHelper.query(CacheTable.TABLE_NAME, sb.toString(), args);
    }

    @Override
    public synchronized void remove(PendingUpload temp) {
        StringBuilder where = new StringBuilder();
        // Entries read back carry their _id; one built with the three-argument constructor keeps
        // id -1 and takes the tag branch, which deletes every row with that tag.
        if (temp.id > 0) {
            where.append(" ").append("_id").append(" == ? ");
            DatabaseHelper.delete(CacheTable.TABLE_NAME, where.toString(), new String[]{String.valueOf(temp.id)});
        } else {
            //没有id,用tag删除
            where.append(" ").append(CacheTable.TAG_COLUMN).append(" == ? ");
            String[] args = new String[]{temp.tag};
            DatabaseHelper.delete(CacheTable.TABLE_NAME, where.toString(), args);
        }
    }
}
