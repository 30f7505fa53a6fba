/*
 * Groups the callback types used around capture. These are a shutter notice, a listener for
 * captured bitmaps or camera frames with a detect result and a capturing flag, and an adapter with
 * empty methods so subclasses override only the captured or processed events they need.
 */
package com.renvozo.library.render.producer;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.render.arch.annotation.CallbackThread;
import com.renvozo.library.detect.Detector;

public abstract class CaptureCallbacks {

    public interface ShutterCallback {
        @CallbackThread
        void onShutter();
    }

    public interface PictureListener {

        @CallbackThread
        void onBitmapCaptured(Bitmap bitmap, Object detectResult);


        @CallbackThread
        void onFrameCaptured(MTCamera.ComponentSet componentSet, Object detectResult);

        boolean isCapturing();
    }

    public static abstract class PictureCallbackAdapter {

        public void onBitmapCaptured(@Nullable Bitmap bitmap, int code, Detector.ResultExtras resultExtras) {
        }

        public void onFrameCaptured(@Nullable MTCamera.ComponentSet componentSet, int code, Detector.ResultExtras resultExtras) {
        }

        public void onBitmapProcessed(@Nullable Bitmap bitmap, int code, Detector.ResultExtras resultExtras) {
        }

        public void onFrameProcessed(@Nullable MTCamera.ComponentSet bitmap, int code, Detector.ResultExtras resultExtras) {
        }
    }
}
