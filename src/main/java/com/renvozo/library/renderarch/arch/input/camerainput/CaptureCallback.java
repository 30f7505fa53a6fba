/*
 * Picture listener bound to a CameraInput. On each captured bitmap or frame it marks a frame on
 * the input's frame timer and forwards the result, with the rotation fixed at construction, to the
 * renderer's capture callbacks. The detection result is cast to Detector.ResultExtras, so any
 * other non-null type throws ClassCastException. isCapturing reports the flag fixed at
 * construction.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.Bitmap;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.detect.Detector;
import com.renvozo.library.render.producer.CaptureCallbacks;

class CaptureCallback implements CaptureCallbacks.PictureListener {
    final boolean capturing;
    final int outputWidth;
    final int outputHeight;
    final int rotation;
    final CameraInput cameraInput;

    CaptureCallback(CameraInput cameraInput, boolean capturing, int outputWidth, int outputHeight, int rotation) {
        this.cameraInput = cameraInput;
        this.capturing = capturing;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.rotation = rotation;
    }

    @Override
    @RenderThread
    public void onBitmapCaptured(Bitmap bitmap, Object detectResult) {
        this.cameraInput.frameTimer.markFrame();
        // The bitmap is rotated by an angle of zero, so its pixels keep their orientation, and is
        // then scaled to the configured output size. The stored rotation travels to the renderer
        // as a separate argument.
        this.cameraInput.renderer.onBitmapCaptured(BitmapUtils.scale(BitmapUtils.rotate(bitmap, 0, true), this.outputWidth, this.outputHeight, true), this.rotation, (Detector.ResultExtras) detectResult);
    }

    @Override
    @RenderThread
    public void onFrameCaptured(MTCamera.ComponentSet componentSet, Object detectResult) {
        this.cameraInput.frameTimer.markFrame();
        this.cameraInput.renderer.onFrameCaptured(componentSet, this.rotation, (Detector.ResultExtras) detectResult);
    }

    @Override
    public boolean isCapturing() {
        return this.capturing;
    }
}
