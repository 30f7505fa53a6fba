/*
 * Adapter that receives the renderer's four capture results. Each override first runs the
 * superclass handling, then clears the CameraInput's capturing flag, then relays the same
 * arguments to the input's pictureListener when one is set. Because the flag is cleared before
 * relaying, a listener that starts another capture from inside the callback already sees capturing
 * as false. The flag is cleared even when no listener is set.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.detect.Detector;
import com.renvozo.library.render.producer.CaptureCallbacks;

class ForwardingCaptureCallback extends CaptureCallbacks.PictureCallbackAdapter {
    final CameraInput cameraInput;

    ForwardingCaptureCallback(CameraInput cameraInput) {
        this.cameraInput = cameraInput;
    }

    @Override
    public void onBitmapCaptured(@Nullable Bitmap bitmap, int rotation, Detector.ResultExtras extras) {
        super.onBitmapCaptured(bitmap, rotation, extras);
        // Clearing here, on every result path, ends the in-progress capture state whether or not
        // anyone listens.
        this.cameraInput.capturing.set(false);
        if (this.cameraInput.pictureListener != null) {
            this.cameraInput.pictureListener.onBitmapCaptured(bitmap, rotation, extras);
        }
    }

    @Override
    public void onFrameCaptured(@Nullable MTCamera.ComponentSet frame, int rotation, Detector.ResultExtras extras) {
        super.onFrameCaptured(frame, rotation, extras);
        this.cameraInput.capturing.set(false);
        if (this.cameraInput.pictureListener != null) {
            this.cameraInput.pictureListener.onFrameCaptured(frame, rotation, extras);
        }
    }

    @Override
    public void onBitmapProcessed(@Nullable Bitmap bitmap, int rotation, Detector.ResultExtras extras) {
        super.onBitmapProcessed(bitmap, rotation, extras);
        this.cameraInput.capturing.set(false);
        if (this.cameraInput.pictureListener != null) {
            this.cameraInput.pictureListener.onBitmapProcessed(bitmap, rotation, extras);
        }
    }

    @Override
    public void onFrameProcessed(@Nullable MTCamera.ComponentSet frame, int rotation, Detector.ResultExtras extras) {
        super.onFrameProcessed(frame, rotation, extras);
        this.cameraInput.capturing.set(false);
        if (this.cameraInput.pictureListener != null) {
            this.cameraInput.pictureListener.onFrameProcessed(frame, rotation, extras);
        }
    }
}
