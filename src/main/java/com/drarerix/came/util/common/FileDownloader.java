/*
 * Fetches a url with HttpURLConnection and streams the body into a folder, creating the folder
 * when it is missing. The file is named by HashUtils.hash of the url. Each failure, from a null
 * argument to a non-200 answer or an I/O error, gives null.
 */
package com.drarerix.came.util.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a folder, on the calling thread, and returns the file's path.
 */
public class FileDownloader {

    /**
     * Returns the saved file's path, or null when the download failed.
     */
    public static String download(String url, String dir) {
        if (url == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File target = new File(folder, HashUtils.hash(url));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 returns before the target file is opened, so no file is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            // Removes the partial file, so a failed download leaves nothing under the target name.
            target.delete();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every exit, the early return for a non-200 status included.
                connection.disconnect();
            }
        }
    }
}
