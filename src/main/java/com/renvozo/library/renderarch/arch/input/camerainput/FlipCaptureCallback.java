/*
 * Picture listener bound to a CameraInput that works like CaptureCallback, but forwards results to
 * the renderer's processed callbacks, onBitmapProcessed and onFrameProcessed. When skipFrameMark
 * is set it leaves the input's frame timer untouched, so the capture is not counted as a frame.
 * Bitmaps are rotated by zero degrees and scaled to the output size, while the stored rotation is
 * passed separately. The detection result is cast to Detector.ResultExtras.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.graphics.Bitmap;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.core.annotation.RenderThread;
import com.renvozo.library.detect.Detector;
import com.renvozo.library.render.producer.CaptureCallbacks;

class FlipCaptureCallback implements CaptureCallbacks.PictureListener {
    final boolean capturing;
    /**
     * When true, neither capture path calls frameTimer.markFrame, and the bitmap path also skips
     * its debug log.
     */
    final boolean skipFrameMark;
    final int outputWidth;
    final int outputHeight;
    final int rotation;
    final CameraInput cameraInput;

    FlipCaptureCallback(CameraInput cameraInput, boolean capturing, boolean skipFrameMark, int outputWidth, int outputHeight, int rotation) {
        this.cameraInput = cameraInput;
        this.capturing = capturing;
        this.skipFrameMark = skipFrameMark;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.rotation = rotation;
    }

    @Override
    @RenderThread
    public void onBitmapCaptured(Bitmap bitmap, Object detectResult) {
        if (!this.skipFrameMark) {
            if (CameraLog.isEnabled()) {
                CameraLog.d("CameraCapturer", " after capture frame.");
            }
            this.cameraInput.frameTimer.markFrame();
        }
        // A zero angle leaves the pixels unrotated. Only the scaling to outputWidth by
        // outputHeight changes the bitmap, and the rotation reaches the renderer as its own
        // argument.
        this.cameraInput.renderer.onBitmapProcessed(BitmapUtils.scale(BitmapUtils.rotate(bitmap, 0.0f, true), this.outputWidth, this.outputHeight, true), this.rotation, (Detector.ResultExtras) detectResult);
    }

    @Override
    @RenderThread
    public void onFrameCaptured(MTCamera.ComponentSet componentSet, Object detectResult) {
        if (!this.skipFrameMark) {
            this.cameraInput.frameTimer.markFrame();
        }
        this.cameraInput.renderer.onFrameProcessed(componentSet, this.rotation, (Detector.ResultExtras) detectResult);
    }

    @Override
    public boolean isCapturing() {
        return this.capturing;
    }
}
