/*
 * Stores download progress per URL in a SQLite table of URL, file size and bytes written. Each
 * public operation takes the static LOCK, opens the database and creates the table if it is
 * missing, runs its statement, and closes the database again in finally, so no connection stays
 * open between calls. Errors are printed and swallowed: writes then do nothing and find returns
 * null. After release the context is null, so every later call fails to open and has no effect.
 */
package com.renvozo.grace.http.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

/**
 * 记录下载进度的数据库
 */
public class DownloadDatabase {

	private Context context = null;
	private SQLiteDatabase database;

	public static final String DATABASE_NAME = "filedownloader.db";
	public static final String TABLE_NAME = "filedownloader";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_FILESIZE = "filesize";
	public static final String COLUMN_WRITE = "write";

    /**
     * Static, so every instance in the process shares this one lock.
     */
    public static final Object LOCK = new Object();

	public DownloadDatabase(Context con) {
		context = con;
	}

	private void closeDatabase() {
		synchronized (LOCK) {
			if (database != null && database.isOpen()) {
				try {
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean openDatabase() {
		// The callers already hold LOCK; Java monitors are reentrant, so taking it again here does
		// not block.
		synchronized (LOCK) {
			if (context == null)
				return false;
			try {
				// Opens a new connection on every call and overwrites the field; the caller's
				// finally block closes it.
				database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_MULTI_PROCESS, null);
				String createTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " +
						COLUMN_ID + " INTEGER PRIMARY KEY, " + COLUMN_URL + " VARCHAR, " + COLUMN_FILESIZE + " INTEGER, " + COLUMN_WRITE + " INTEGER)";
				database.execSQL(createTable);

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Deletes every row for the URL and then inserts one, which leaves exactly the single row that
	 * find needs.
	 */
	public void replace(final String url, final long filesize, final long write) {
		synchronized (LOCK) {
			if (!openDatabase()) {
				return;
			}
			try {
				String[] params = new String[1];
				params[0] = String.valueOf(url);
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_URL, url);
				contentValues.put(COLUMN_FILESIZE, filesize);
				contentValues.put(COLUMN_WRITE, write);

				database.delete(TABLE_NAME, "url=?", params);
				database.insert(TABLE_NAME, null, contentValues);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeDatabase();
			}
		}
	}

	/**
	 * Only rewrites rows that already exist, so if no row has this URL nothing is stored; replace
	 * creates the row.
	 */
	public void update(final String url, final long filesize, final long write) {
		synchronized (LOCK) {
			if (!openDatabase()) {
				return;
			}
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put(COLUMN_URL, url);
				contentValues.put(COLUMN_FILESIZE, filesize);
				contentValues.put(COLUMN_WRITE, write);
				String[] params = new String[1];
				params[0] = String.valueOf(url);

				database.update(TABLE_NAME, contentValues, "url=?", params);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeDatabase();
			}
		}
	}

	public void remove(final String url) {
		synchronized (LOCK) {
			if (!openDatabase()) {
				return;
			}
			try {
				String[] params = new String[1];
				params[0] = String.valueOf(url);
				database.delete(TABLE_NAME, "url=?", params);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeDatabase();
			}
		}
	}

	public JSONObject find(final String url) {
		synchronized (LOCK) {
			if (!openDatabase()) {
				return null;
			}
			JSONObject jsonObject = null;
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(" Select * From " + TABLE_NAME + " Where url=?", new String[]{String.valueOf(url)});
				if (cursor != null) {
					// Zero matches, or more than one, leave jsonObject null.
					if (cursor.getCount() == 1) {
						cursor.moveToFirst();
						jsonObject = new JSONObject();
						// The JSON keys are the column names, e.g. {"url": u, "filesize": 1000,
						// "write": 250} for a download that is a quarter done.
						jsonObject.put(COLUMN_URL, cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
						jsonObject.put(COLUMN_FILESIZE, cursor.getLong(cursor.getColumnIndex(COLUMN_FILESIZE)));
						jsonObject.put(COLUMN_WRITE, cursor.getLong(cursor.getColumnIndex(COLUMN_WRITE)));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				closeDatabase();
			}

			return jsonObject;
		}
	}

	/**
	 * Once the context is null, later calls fail in openDatabase and return at once.
	 */
	public void release() {
		synchronized (LOCK) {
			closeDatabase();
			context = null;
		}
	}
}
