/*
 * Wraps one SQLite database behind static calls: initialize stores a single helper built from a
 * Schema, and every later query or write goes through that helper. The Schema supplies the
 * database name, version, creation statements and upgrade step, and converts objects to
 * ContentValues and cursor rows back to objects, keyed by table name. Each static method opens the
 * database, does its work, and closes it in a finally block. Writes run inside a transaction that
 * is committed only when no exception escapes before setTransactionSuccessful.
 */
package com.renvozo.library.optimus.apm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {

    private final Schema delegate;
    /**
     * Single shared helper; every static method dereferences it, so initialize must be called
     * before any of them.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context, Schema schema) {
        super(context, schema.getName(), null, schema.getVersion());
        this.delegate = schema;
    }

    /**
     * 设置 schema
     */
    public static void initialize(@NonNull Context context, @NonNull Schema schema) {
        // A later call replaces the helper, so subsequent operations use the new schema's
        // database.
        instance = new DatabaseHelper(context, schema);
    }

    public static <T> List<T> query(@NonNull final String table, @NonNull String sql, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = instance.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        try {
            // Sized to the row count, but rows for which readRow returns null are skipped, so the
            // list can be shorter.
            List<T> result = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                Schema delegate = instance.delegate;
                do {
                    T value = delegate.readRow(table, cursor);
                    if (value != null) {
                        result.add(value);
                    }
                } while (cursor.moveToNext());
            }
            return result;
        } finally {
            cursor.close();
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the schema's statements in list order, so a table must appear before any statement
        // that depends on it.
        for (String sql : delegate.getCreateSql()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version migration is left wholly to the schema.
        delegate.upgrade(db, oldVersion, newVersion);
    }

    /**
     * 插入一条记录
     */
    public static <T> void insert(String table, T value) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            instance.delegate.writeValues(table, value, values);
            db.insert(table, null, values);
            values.clear();
            // 事务标记成功
            db.setTransactionSuccessful();
        } finally {
            // 提交事务
            db.endTransaction();
            db.close();
        }
    }

    public static void execSql(String sql){
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        try {
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // statement back.
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static <T> void insertAll(String table, List<T> list) {
        SQLiteDatabase db = instance.getWritableDatabase();
        // The whole list shares one transaction, so an exception part-way rolls back the rows
        // already inserted in this call.
        db.beginTransaction();
        try {
            // One ContentValues is reused for every row and cleared after each insert, so columns
            // written for one object do not carry into the next.
            ContentValues values = new ContentValues();
            for (T value : list) {
                instance.delegate.writeValues(table, value, values);
                db.insert(table, null, values);
                values.clear();
            }
            // 事务标记成功
            db.setTransactionSuccessful();
        } finally {
            // 提交事务
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 更新一条记录
     */
    public static <T> void update(String table, T value, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            instance.delegate.writeValues(table, value, values);
            // whereClause and whereArgs select the rows; every matched row receives the same
            // values written from value.
            db.update(table, values, whereClause, whereArgs);
            values.clear();
            // 事务标记成功
            db.setTransactionSuccessful();
        } finally {
            // 提交事务
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 查询
     */
    public static int queryCount(@NonNull String sql, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = instance.getReadableDatabase();
        Cursor c = db.rawQuery(sql, selectionArgs);
        try {
            // Returns the integer in the first column of the first row, or 0 when the query yields
            // no rows; for example SELECT COUNT(*) matching 7 rows returns 7.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            db.close();
        }
    }

    public static void deleteAll(String table) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        try {
            // Removes every row but keeps the table itself.
            db.execSQL("DELETE FROM " + table);
            // 事务标记成功
            db.setTransactionSuccessful();
        } finally {
            // 提交事务
            db.endTransaction();
            db.close();
        }
    }

    public static void delete(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, whereClause, whereArgs);
            // 事务标记成功
            db.setTransactionSuccessful();
        } finally {
            // 提交事务
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Contract the application implements to describe its database; writeValues and readRow are
     * dispatched by table name so one schema can serve several tables.
     */
    public interface Schema {
        int getVersion();

        String getName();

        List<String> getCreateSql();

        void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);

        <T> void writeValues(String table, T value, ContentValues values);

        <T> T readRow(String table, Cursor cursor);
    }
}
