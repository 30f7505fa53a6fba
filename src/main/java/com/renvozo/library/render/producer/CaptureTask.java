/*
 * Runnable posted by FrameProducer.requestCapture that arms a one-shot capture by writing the
 * size, both listeners, rotation and mirror into the shared render state. The next
 * packRenderParams copies these into its frame and clears needCapture.
 */
package com.renvozo.library.render.producer;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.engine.Size;

class CaptureTask implements Runnable {
    final FrameProducer producer;
    final Size request;
    final CaptureCallbacks.PictureListener frameCallback;
    final CaptureCallbacks.PictureListener pictureCallback;
    final int rotation;
    final boolean mirror;

    CaptureTask(FrameProducer producer, Size request,
                CaptureCallbacks.PictureListener frameCallback, CaptureCallbacks.PictureListener pictureCallback,
                int rotation, boolean mirror) {
        this.producer = producer;
        this.request = request;
        this.frameCallback = frameCallback;
        this.pictureCallback = pictureCallback;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    @Override
    public void run() {
        if (CameraLog.isEnabled()) {
            CameraLog.log(producer.getLogTag(), "need capture image " + request);
        }
        // A null request falls back to the current surface texture size; a request of 1920x1080 is
        // used as is.
        Size size = request != null ? request : producer.renderState.cameraParams.getSurfaceTextureSize();
        producer.renderState.cameraParams.setCaptureSize(size.width, size.height);
        producer.renderState.renderParams.needCapture = true;
        producer.renderState.renderParams.frameCallback = frameCallback;
        producer.renderState.renderParams.pictureCallback = pictureCallback;
        producer.renderState.renderParams.rotation = rotation;
        producer.renderState.renderParams.mirror = mirror;
    }
}
