/*
 * Turns a Uri into a file-system path string in one of three ways. File Uris lose their scheme
 * prefix. Content Uris from providers under com.android.providers have a trailing id extracted,
 * which is then looked up in the external images MediaStore table. Other content Uris have the
 * DATA column of the Uri itself read. Failures give null, or an empty string in one case, instead
 * of throwing.
 */
package com.renvozo.library.account.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class UriPathUtils {

    /**
     * get the absolute path of an Uri.
     * @param context System Context
     * @param uri target Uri
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A null Uri, or one with no scheme such as a bare relative path, gives null.
        if(uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme))
            return null;
        // Checked before the scheme test, so provider Uris take the MediaStore images lookup even
        // though they are content Uris.
        if (uri.toString().startsWith("content://com.android.providers")) {
            return queryMediaStorePath(context, uri);
        }
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            String uriString = uri.toString();
            if (uriString.length() > 7) {
                return uriString.substring(7);
            } else return null;
        } else if (uri.toString().startsWith("content://")) {
            return queryDataColumn(context, uri);
        }
        return null;
    }

    public static String queryDataColumn(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        try {
            // MediaStore.Audio.Media.DATA names the shared _data column, so any provider exposing
            // that column answers; a null cursor falls back to the Uri's own path, and an empty
            // cursor or a missing column leaves null.
            String[] projection = {MediaStore.Audio.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection,
                    null, null, null);
            if (cursor != null) {
                int pathCol = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                cursor.moveToFirst();
                if (cursor.getCount() != 0) {
                    path = cursor.getString(pathCol);
                }
                cursor.close();
            } else {
                path = uri.getPath();
            }
        } catch (Exception e) {
        }
        return path;
    }

    private static String queryMediaStorePath(Context context, Uri uri) {
        Cursor cursor = null;
        String path = null;
        try {
            String uriString = uri.toString();
            // Keeps the text after the last "%" and then after the last "A": for "…/image%3A42"
            // that is "3A42", then "42". With no such character, lastIndexOf gives -1, so the
            // whole string is kept.
            String id = uriString.substring(uriString.lastIndexOf("%") + 1, uriString.length());
            String imageId = id.substring(id.lastIndexOf("A") + 1, id.length());
            String selection = MediaStore.Images.Media._ID + " = ?";
            String[] selectionArgs = {imageId};

            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // The last matching row's path wins; a null cursor sets an empty string instead of
                // null.
                while (cursor.moveToNext()) {
                    path = cursor.getString(columnIndex);
                }
            } else
                path = "";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
