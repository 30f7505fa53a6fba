/*
 * Runs MediaStore queries over external images, sorted by modification time with the newest first,
 * and maps the rows into ImageInfo and BucketInfo. queryImages lists one folder's pictures and
 * drops rows whose file is missing; queryBuckets groups every row by bucket id in a single pass.
 * Several methods are alternate names for these queries. The remaining helpers resolve a uri to a
 * file path, find the newest image under a folder, count rows, delete an image and ask the media
 * scanner to index one; each cursor is closed by try-with-resources.
 */
package com.drarerix.came.album.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the system's images and their folders (buckets) from MediaStore, newest first.
 */
public class ImageQueries {

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
    /**
     * The column order is fixed because toImage and queryBuckets read by index: 0 is the id, 1 the
     * path, 4 the date, 5 the bucket id and 6 the bucket name.
     */
    private static final String[] IMAGE_COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private static Cursor query(Context context, String selection, String[] args) {
        ContentResolver resolver = context.getContentResolver();
        return resolver.query(IMAGES, IMAGE_COLUMNS, selection, args, ORDER);
    }

    /**
     * Reads columns 0 to 4; the uri is the images collection uri with the row id appended.
     */
    private static ImageInfo toImage(Cursor cursor) {
        ImageInfo info = new ImageInfo();
        String id = cursor.getString(0);
        info.setImageId(id);
        info.setImagePath(cursor.getString(1));
        info.setWidth(cursor.getInt(2));
        info.setHeight(cursor.getInt(3));
        info.setModifyDate(cursor.getString(4));
        info.setImageUri(Uri.withAppendedPath(IMAGES, id));
        return info;
    }

    /**
     * The images of one bucket; a null or empty bucket id gives every image.
     */
    public static List<ImageInfo> queryImages(Context context, String bucketId) {
        List<ImageInfo> images = new ArrayList<>();
        boolean all = TextUtils.isEmpty(bucketId);
        // The bucket id goes in as a selection argument, not joined into the SQL text.
        try (Cursor cursor = query(context, all ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
                all ? null : new String[]{bucketId})) {
            // A null cursor, which a provider may return, yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                ImageInfo info = toImage(cursor);
                // Rows whose path is empty or whose file no longer exists are skipped.
                if (!TextUtils.isEmpty(info.getImagePath()) && new File(info.getImagePath()).exists()) {
                    images.add(info);
                }
            }
        }
        return images;
    }

    public static List<ImageInfo> queryBucketImages(Context context, String bucketId) {
        return queryImages(context, bucketId);
    }

    /**
     * One BucketInfo per folder that holds images, newest folder first; with previews set, each
     * keeps the paths of its first three images.
     */
    public static ArrayList<BucketInfo> queryBuckets(Context context, boolean previews) {
        // A LinkedHashMap keeps buckets in first-seen order; since rows arrive newest first,
        // folders come out ordered by their newest picture, and each folder's cover, path and date
        // come from that newest row.
        LinkedHashMap<String, BucketInfo> buckets = new LinkedHashMap<>();
        try (Cursor cursor = query(context, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                String bucketId = cursor.getString(5);
                // Rows lacking a path or a bucket id are left out of every folder.
                if (TextUtils.isEmpty(path) || bucketId == null) {
                    continue;
                }
                BucketInfo bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new BucketInfo();
                    bucket.setDirID(bucketId);
                    bucket.setDirName(cursor.getString(6));
                    File parent = new File(path).getParentFile();
                    bucket.setDirPath(parent == null ? "" : parent.getAbsolutePath());
                    bucket.setPicPath(path);
                    bucket.setLastModified(cursor.getLong(4));
                    buckets.put(bucketId, bucket);
                }
                // Adds one for every row of the folder that has a path.
                bucket.setDirItemNum(bucket.getDirItemNum() + 1);
                // Rows come newest first, so the previews are the folder's three newest pictures.
                if (previews && bucket.getThreePicPath().size() < 3) {
                    bucket.addThreePicPath(path);
                }
            }
        }
        return new ArrayList<>(buckets.values());
    }

    public static ArrayList<BucketInfo> queryBuckets(Context context) {
        return queryBuckets(context, false);
    }

    public static ArrayList<BucketInfo> loadBuckets(Context context) {
        return queryBuckets(context, false);
    }

    /**
     * Counts every image row by its id column alone; a null context gives 0.
     */
    public static int countPhotos(Context context) {
        if (context == null) {
            return 0;
        }
        try (Cursor cursor = context.getContentResolver().query(IMAGES,
                new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            // try-with-resources does not call close on a null cursor, so a null result just gives
            // 0.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /**
     * The file path behind a content uri, or the uri's own path for a file uri.
     */
    public static String queryImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path and needs no query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Alternate name for queryImagePath, as is getImagePath below.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return queryImagePath(context, uri);
    }

    public static String getImagePath(Context context, Uri uri) {
        return queryImagePath(context, uri);
    }

    /**
     * The newest image whose path lies under the folder, or null.
     */
    public static String getLatestImagePath(Context context, String folder) {
        // LIKE with a trailing % matches every path that starts with the folder text; ORDER makes
        // the first row the newest.
        try (Cursor cursor = context.getContentResolver().query(IMAGES,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.DATA + " LIKE ?", new String[]{folder + "%"}, ORDER)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * Deletes the image's file and its MediaStore row.
     */
    public static void deleteImage(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Removes the MediaStore row first, then the file; both match on the exact path.
        context.getContentResolver().delete(IMAGES, MediaStore.Images.Media.DATA + "=?", new String[]{path});
        new File(path).delete();
    }

    /**
     * Asks the media scanner to pick up a new or changed file.
     */
    public static void scanImage(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The broadcast carries a file uri built from the path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
