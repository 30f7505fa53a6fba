/*
 * Fetches a pop-up picture over HTTP on a new thread for each call and saves it at the path
 * AppPaths gives for that pop-up id and URL. The bytes go first to a .tmp file beside the target.
 * That file is renamed into place only after a successful response has been fully copied, so the
 * target never holds a partial image.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a pop-up picture to the pop-up's folder off the main thread; a failed download leaves
 * no file, so it is tried again next time.
 */
class PopWindowImageDownloader {
    private final OkHttpClient client = new OkHttpClient();

    void download(int popWindowId, String url) {
        String path = AppPaths.getFileInDirPath(popWindowId, url);
        // Without a path there is nowhere to store the picture, so nothing is fetched.
        if (path == null) {
            return;
        }
        new Thread(() -> {
            File target = new File(path);
            File temp = new File(path + ".tmp");
            target.getParentFile().mkdirs();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // If the rename fails, the temp file is deleted rather than left beside the
                // target.
                if (!temp.renameTo(target)) {
                    temp.delete();
                }
            } catch (IOException | IllegalArgumentException e) {
                // Request.Builder.url throws IllegalArgumentException for a malformed URL; on that
                // or an I/O failure the partial temp file is removed.
                temp.delete();
            }
        }, "PopWindowImageDownloader").start();
    }
}
