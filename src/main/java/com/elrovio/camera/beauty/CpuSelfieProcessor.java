/*
 * Renders a selfie synchronously on the calling thread. process stores the photo data and, when no
 * parameters are set, takes them from the photo. It then picks the preview and face data and calls
 * renderWith. renderWith draws through the shared BeautyRenderer, stores the result on the photo
 * data, and tells the listener and the result callback before process returns.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;

/**
 * Processes a selfie without the GPU: the beauty renderer draws the effect into a copy of the
 * photo on the calling thread.
 */
public class CpuSelfieProcessor extends SelfieEffectProcessor {

    private Bitmap preview;
    private Bitmap output;
    private boolean processing;

    @Override
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    @Override
    public Bitmap getPreviewBitmap() {
        return preview;
    }

    @Override
    public Bitmap getOutputBitmap() {
        return output;
    }

    @Override
    public void release() {
        listener = null;
    }

    @Override
    public ProcessResult process(SelfiePhotoData photoData) {
        this.photoData = photoData;
        if (params == null && photoData != null) {
            setParams(ProcessParams.fromPhotoData(photoData));
        }
        // The preview is the original GL bitmap when there is one, otherwise the screenshot. Null
        // photo data leaves both the preview and the face data null.
        preview = photoData == null ? null
                : photoData.getGlOriBitmap() != null ? photoData.getGlOriBitmap() : photoData.getScreenShotBitmap();
        faceData = photoData == null ? null : photoData.getFaceData();
        state = ProcessListener.STATE_RUNNING;
        // Since renderWith calls back before returning, output already holds the rendered bitmap
        // on the next line.
        renderWith(params, (bitmap, result) -> output = result);
        ProcessResult result = new ProcessResult();
        result.setPreview(preview);
        result.setResult(output);
        return result;
    }

    @Override
    public void processThen(SelfiePhotoData photoData, Runnable onReady) {
        // process returns only after rendering, so onReady always sees the finished output.
        process(photoData);
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public void renderWith(ProcessParams params, ResultCallback resultCallback) {
        setParams(params);
        BeautyRenderer renderer = BeautyRenderer.getInstance();
        // When rendering fails, the preview itself becomes the result, so the output and the
        // preview may be the same bitmap.
        Bitmap result = renderer.render(preview, faceData, photoData, null) ? renderer.getRenderedBitmap() : preview;
        if (photoData != null && result != null) {
            photoData.setGlEffectBitmap(result);
        }
        state = ProcessListener.STATE_DONE;
        if (listener != null) {
            listener.onComplete(preview, result, this.params);
        }
        resultCallback.onResult(preview, result);
    }
}
