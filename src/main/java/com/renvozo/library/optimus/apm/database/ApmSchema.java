/*
 * Describes the SQLite database apm.db, version 1, to DatabaseHelper. It supplies the single
 * table's create statement and maps PendingUpload objects to and from rows through CacheTable.
 * CacheTable also uses the column type constants here when it builds its SQL.
 */
package com.renvozo.library.optimus.apm.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

public class ApmSchema implements DatabaseHelper.Schema {


    private static final String DATABASE_NAME = "apm.db";

    private static final int DATABASE_VERSION = 1;

    public static final String TEXT_TYPE = "TEXT";

    public static final String INTEGER_TYPE = "INTEGER";

    public static final String BLOB_TYPE = "BLOB";

    public static final String REAL_TYPE = "REAL";

    @Override
    public String getName() {
        return DATABASE_NAME;
    }

    @Override
    public int getVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public List<String> getCreateSql() {
        return Arrays.asList(
                CacheTable.createTableSql()
        );
    }

    /**
     * Does nothing on a version change, so existing tables are left as they are.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public <T> void writeValues(String tableName, T object, ContentValues values) {
        switch (tableName) {
            case CacheTable.TABLE_NAME:
                // Objects of other types, and other table names, leave values unchanged.
                if (object instanceof PendingUploadCache.PendingUpload) {
                    CacheTable.toValues(object, values);
                }
                break;
            default:
        }
    }

    @Override
    public Object readRow(String tableName, Cursor c) {
        switch (tableName) {
            case CacheTable.TABLE_NAME:
                return CacheTable.fromCursor(c);
            // Unknown tables yield a null row object.
            default:
                return null;
        }
    }
}
