// Stand-in for the phone's media store, served at the "media" authority by ShadowMediaResolver: it lists the pictures and videos on the device's storage as a phone does the files written there, each row's width and height read from its file, its folder (bucket) from its path, its date from the file; it adds the rows that the program inserts and the files that it asks to scan, and a delete removes the rows and their files.
package nativehost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class MediaStoreProvider extends ContentProvider {

    private static final int IMAGE = 1;
    private static final int VIDEO = 3;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, media_type INTEGER,"
                + " mime_type TEXT, title TEXT, _display_name TEXT, width INTEGER, height INTEGER, duration INTEGER,"
                + " datetaken INTEGER, date_modified INTEGER, _size INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    /** The media type of content://media/<volume>/images|video/media[/<id>], 0 for the other tables. */
    private static int type(Uri uri) {
        List<String> path = uri.getPathSegments();
        String table = path.size() > 1 ? path.get(1) : "";
        return "images".equals(table) ? IMAGE : "video".equals(table) ? VIDEO : 0;
    }

    private static String where(Uri uri) {
        List<String> path = uri.getPathSegments();
        String where = type(uri) == 0 ? "1" : "media_type = " + type(uri);
        return path.size() > 3 ? where + " AND _id = " + ContentUris.parseId(uri) : where;
    }

    private static int typeOf(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp|heic)")) {
            return IMAGE;
        }
        return name.matches(".*\\.(mp4|3gp|mkv|webm)") ? VIDEO : 0;
    }

    /** The media files under a folder; hidden folders, those with a .nomedia file and the apps' own (Android/data, Android/obb) left out, as a phone's scanner does. */
    private static void walk(File dir, Set<String> found) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists() || dir.getPath().matches(".*/Android/(data|obb)")) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                walk(file, found);
            } else if (file.isFile() && typeOf(file) != 0) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    /** Brings the rows in line with the files: the storage's and the scanned ones get rows, rows of gone files go. */
    private synchronized void sync() {
        Set<String> paths = new LinkedHashSet<>();
        // the host keeps the shared storage in two folders: its root, and the public folders (DCIM, Pictures...)
        walk(Environment.getExternalStorageDirectory(), paths);
        walk(Environment.getExternalStoragePublicDirectory(""), paths);
        for (Intent scan : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction()) && scan.getData() != null) {
                paths.add(scan.getData().getPath());
            }
        }
        paths.addAll(ShadowMediaScannerConnection.getSavedPaths());
        try (Cursor rows = db.rawQuery("SELECT _data FROM files", null)) {
            while (rows.moveToNext()) {
                paths.add(rows.getString(0));
            }
        }
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile()) {
                db.delete("files", "_data = ?", new String[]{path});
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_data", path);
            row.put("media_type", typeOf(file));
            db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE);
            row.remove("media_type");
            if (typeOf(file) == IMAGE) {
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, size);
                row.put("width", size.outWidth);
                row.put("height", size.outHeight);
            }
            File folder = file.getParentFile();
            row.put("date_modified", file.lastModified() / 1000);
            row.put("_size", file.length());
            row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("bucket_display_name", folder.getName());
            db.update("files", row, "_data = ?", new String[]{path});
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        sync();
        SQLiteQueryBuilder files = new SQLiteQueryBuilder();
        files.setTables("files");
        files.appendWhere(where(uri));
        return files.query(db, projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("media_type", type(uri));
        String path = values.getAsString("_data");
        if (db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
            db.update("files", row, "_data = ?", new String[]{path});
        }
        sync();
        try (Cursor id = db.rawQuery("SELECT _id FROM files WHERE _data = ?", new String[]{path})) {
            return id.moveToFirst() ? ContentUris.withAppendedId(uri, id.getLong(0)) : null;
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        sync();
        List<String> gone = new ArrayList<>();
        try (Cursor rows = query(uri, new String[]{"_data"}, selection, args, null)) {
            while (rows.moveToNext()) {
                gone.add(rows.getString(0));
            }
        }
        for (String path : gone) {
            new File(path).delete();
            db.delete("files", "_data = ?", new String[]{path});
        }
        return gone.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
