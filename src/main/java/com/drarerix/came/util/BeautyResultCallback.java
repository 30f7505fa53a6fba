/*
 * Wraps the HTTP result of a request whose response UploadRequestBuilder.parseConfig reads, and
 * then runs AiBeautyHelper.process with the stored image path, bitmap, size and the caller's
 * callback. Either outcome leads to the same process call, so a failed request only skips the
 * config parsing and the response timing.
 */
package com.drarerix.came.util;

import android.graphics.Bitmap;

import com.renvozo.mtlab.mtaibeautysdk.callback.HttpCallback;
import com.renvozo.mtlab.mtaibeautysdk.utils.UploadRequestBuilder;

final class BeautyResultCallback implements HttpCallback {
    final String imagePath;
    final Bitmap bitmap;
    final HttpCallback callback;
    final int width;
    final int height;

    BeautyResultCallback(String imagePath, Bitmap bitmap, HttpCallback callback,
                         int width, int height) {
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // A failure is not passed to callback here; processing goes ahead without a freshly parsed
        // config.
        AiBeautyHelper.process(imagePath, bitmap, callback, width, height);
    }

    @Override
    public void onResponse(String response) {
        // The response is parsed and cached as the upload config before processing, so its data is in place first.
        UploadRequestBuilder.parseConfig(response);
        if (AiBeautyHelper.stats != null) {
            AiBeautyHelper.stats.responseTime = AiBeautyHelper.Timer.getElapsed();
        }
        AiBeautyHelper.process(imagePath, bitmap, callback, width, height);
    }
}
