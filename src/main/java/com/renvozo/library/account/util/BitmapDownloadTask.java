/*
 * Runs on a pool thread: it opens the url with HttpURLConnection, decodes the stream into a Bitmap
 * and sends it to the handler as message.obj.
 */
package com.renvozo.library.account.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class BitmapDownloadTask implements Runnable {
    final URL url;
    final Handler handler;

    BitmapDownloadTask(URL picUrl, Handler delivery) {
        url = picUrl;
        handler = delivery;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream input = null;
        // On IOException nothing is sent, so the callback is never called for that load. A stream
        // that cannot be decoded sends a null bitmap instead.
        try {
            connection = (HttpURLConnection) url.openConnection();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            message.sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
