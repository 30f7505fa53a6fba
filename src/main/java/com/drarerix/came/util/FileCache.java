/*
 * Downloads a URL into a file under a hidden folder on external storage and returns its path,
 * reusing the file if it already exists. The file name comes from URLUtil.guessFileName, so URLs
 * with the same guessed name share one cache file. A static map records, for each path, whether
 * the file existed before the call. That record decides whether a failed download deletes the
 * file, and the entry is removed again at the end of the call. Downloads run synchronously on the
 * caller's thread, with 10-second connect, read and write timeouts.
 */
package com.drarerix.came.util;

import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileCache
{
    private static final String CACHE_DIR;
    private static final int TIMEOUT_SECONDS = 10;
    /**
     * Keyed by cache path; true means the file existed before the current call. Each entry lasts
     * only for one downloadToCache call.
     */
    private static Map<String, Boolean> cacheExistence;
    
    /**
     * Returns the cache path, or null on any exception, including a non-success HTTP status. A
     * null or empty folderName means the ".cache" folder.
     */
    public static String downloadToCache(final String url, final String folderName) {
        String cachePath = null;
        InputStream byteStream = null;
        FileOutputStream outputStream = null;
        try {
            cachePath = buildCachePath(url, folderName);
            recordExistence(cachePath);
            // An already existing file is returned without downloading it again
            if (FileCache.cacheExistence.get(cachePath)) {
                return cachePath;
            }
            // Creates the parent folders and an empty file before the request; if the download
            // then fails, the catch block removes that file.
            ensureFile(cachePath);
            final Response response = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            byteStream = response.body().byteStream();
            // Opening a FileOutputStream truncates the empty file. The body is then copied in 1 KB
            // chunks until read returns -1 at end of stream.
            outputStream = new FileOutputStream(new File(cachePath));
            final byte[] buffer = new byte[1024];
            while (true) {
                final int read = byteStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Both streams are closed here on success, and the finally block closes them again on
            // every path.
            outputStream.close();
            byteStream.close();
            return cachePath;
        }
        catch (Exception ex) {
            Debug.printStackTrace(ex);
            // Deletes only a file this call created, one recorded as absent beforehand; a file
            // that already existed is kept.
            if (cachePath != null && Boolean.FALSE.equals(FileCache.cacheExistence.get(cachePath))) {
                new File(cachePath).delete();
            }
            return null;
        }
        finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                }
                catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {
                    Debug.printStackTrace(e);
                }
            }
            // Clearing the entry stops the map from keeping one key per downloaded URL.
            if (!TextUtils.isEmpty(cachePath) && FileCache.cacheExistence != null) {
                FileCache.cacheExistence.remove(cachePath);
            }
        }
    }
    
    public static String download(final String url) {
        return downloadToCache(url, null);
    }
    
    private static void recordExistence(final String key) {
        if (new File(key).exists()) {
            FileCache.cacheExistence.put(key, true);
        }
        else {
            FileCache.cacheExistence.put(key, false);
        }
    }
    
    /**
     * Worked example: folderName "stickers" gives CACHE_DIR + ".stickers/" + name, ".tmp" is kept
     * as ".tmp/" + name, and null or "" gives ".cache/" + name. The leading dot makes the folder
     * hidden by the usual Unix convention.
     */
    private static String buildCachePath(final String url, final String folderName) {
        if (TextUtils.isEmpty(folderName)) {
            return FileCache.CACHE_DIR + ".cache/" + URLUtil.guessFileName(url, null, null);
        }
        if (folderName.startsWith(".")) {
            return FileCache.CACHE_DIR + folderName + "/" + URLUtil.guessFileName(url, null, null);
        }
        return FileCache.CACHE_DIR + "." + folderName + "/" + URLUtil.guessFileName(url, null, null);
    }
    
    /**
     * Returns true only if mkdirs created the parent folder and createNewFile then created the
     * file; downloadToCache ignores this result.
     */
    public static boolean ensureFile(final String pathname) {
        try {
            final File file = new File(pathname);
            return file.getParentFile().mkdirs() && file.createNewFile();
        }
        catch (IOException ex) {
            Debug.printStackTrace(ex);
            return false;
        }
    }
    
    static {
        // Concatenation turns the external storage root File into its path string, so the cache
        // lives in a hidden ".snapglow" folder there.
        CACHE_DIR = Environment.getExternalStorageDirectory() + "/.snapglow/";
        FileCache.cacheExistence = new HashMap<String, Boolean>(16);
    }
}
