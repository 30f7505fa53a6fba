package com.drarerix.came.util;

import android.graphics.Bitmap;

import com.renvozo.mtlab.mtaibeautysdk.callback.HttpCallback;
import com.renvozo.mtlab.mtaibeautysdk.callback.ResultCallback;
import com.renvozo.mtlab.mtaibeautysdk.request.ImageUploader;

/**
 * One AI beauty pass through the AI beauty service: the upload of the picture, whether the last
 * pass succeeded, and the pass's timings while stats are collected.
 */
public class AiBeautyHelper {

    /** Timings of the pass; null while none are collected. */
    static ImageProcessor.ProcessResult stats;
    private static volatile boolean success;
    private static volatile boolean running;

    static void setSuccess(boolean value) {
        success = value;
        running = false;
    }

    /**
     * Sends the picture (bitmap at width x height, or the file at imagePath); the answer reaches
     * callback once the pass's state is recorded.
     */
    static void process(String imagePath, Bitmap bitmap, HttpCallback callback, int width, int height) {
        if (!running) {
            running = true;
            Timer.start();
        }
        if (bitmap != null && width > 0 && height > 0
                && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        final HttpCallback stateCallback = new ProcessStateCallback(callback);
        new ImageUploader.Builder()
                .setImagePath(imagePath)
                .setBitmap(bitmap)
                .setCompress(true)
                .setTimestamp(System.currentTimeMillis())
                .setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResponse(String result) {
                        stateCallback.onResponse(result);
                    }

                    @Override
                    public void onError(int code, String message) {
                        stateCallback.onFailure(code, message);
                    }
                })
                .build();
    }

    /** The clock of a pass, started when the pass sends its first request. */
    static class Timer {
        private static long startTime;

        static void start() {
            startTime = System.currentTimeMillis();
        }

        static long getElapsed() {
            return System.currentTimeMillis() - startTime;
        }
    }
}
