/*
 * Maps PendingUpload objects to the CacheBean table: it builds the CREATE statement and converts
 * between objects and rows. Payload bytes are stored as Base64 text, URL-safe and without line
 * wraps, and decoded with the same flags on read.
 */
package com.renvozo.library.optimus.apm.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

public class CacheTable {

    public static final String TABLE_NAME = "CacheBean";

    public static final String TAG_COLUMN = "tag";

    public static final String DATA_COLUMN = "data";

    public static final String TIME_COLUMN = "time";

    public static String createTableSql() {
        // Produces CREATE TABLE CacheBean(_id INTEGER PRIMARY KEY AUTOINCREMENT,tag TEXT,data
        // TEXT,time INTEGER).
        return new StringBuilder("CREATE TABLE ").append(TABLE_NAME).append("(")
                .append("_id").append(" ").append(ApmSchema.INTEGER_TYPE).append(" PRIMARY KEY AUTOINCREMENT")
                .append(",")
                .append(TAG_COLUMN).append(" ").append(ApmSchema.TEXT_TYPE).append(",")
                .append(DATA_COLUMN).append(" ").append(ApmSchema.TEXT_TYPE).append(",")
                .append(TIME_COLUMN).append(" ").append(ApmSchema.INTEGER_TYPE).append(")").toString();
    }

    public static <T> void toValues(T bean, ContentValues values) {
        // Unchecked cast, so callers must pass a PendingUpload, as ApmSchema checks with
        // instanceof; id is not written, so each insert gets a new _id.
        PendingUploadCache.PendingUpload temp = (PendingUploadCache.PendingUpload) bean;
        values.put(TAG_COLUMN, temp.tag);
        values.put(TIME_COLUMN, temp.time);
        // Example: 3 payload bytes encode to 4 characters.
        values.put(DATA_COLUMN, Base64.encodeToString(temp.data, Base64.URL_SAFE | Base64.NO_WRAP));
    }

    public static PendingUploadCache.PendingUpload fromCursor(Cursor cursor) {
        String tag = cursor.getString(cursor.getColumnIndex(TAG_COLUMN));
        long time = cursor.getLong(cursor.getColumnIndex(TIME_COLUMN));
        byte[] data = Base64.decode(cursor.getString(cursor.getColumnIndex(DATA_COLUMN)), Base64.URL_SAFE | Base64
                .NO_WRAP);
        // The row id is carried back so remove can delete by _id.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        return new PendingUploadCache.PendingUpload(id, data, time, tag);
    }
}
