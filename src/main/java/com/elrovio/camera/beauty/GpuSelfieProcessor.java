package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

import com.drarerix.came.util.TaskRunner;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.template.bean.Filter;

/**
 * Processes a selfie on the GPU: RenderTask loads the photo, finds the faces and renders the
 * beauty, makeup and filter with the beauty engine; the result goes to the listener.
 */
public class GpuSelfieProcessor extends SelfieEffectProcessor {

    Bitmap previewSource;
    Object faceBitmap;
    Bitmap renderBitmap;
    BeautyEngine engine;
    MakeupRenderer renderer;
    volatile boolean released;
    private Runnable onReady;
    private volatile CountDownLatch waiting;
    private boolean processing;

    /** The filter's render data, read from its folder; null without a filter. */
    static Object buildFilterData(Filter filter) {
        if (filter == null) {
            return null;
        }
        return com.renvozo.parse.FilterDataHelper.parserFilterData(filter.getFilterPath(),
                filter.getFilterPath() + "/drawArray.plist");
    }

    /** Hands the filter to the engine's filter pass. */
    static void initRender(GpuSelfieProcessor processor, Filter filter, Bitmap result) {
        if (processor.engine == null) {
            return;
        }
        processor.engine.filterRender.setFilterData(buildFilterData(filter));
        processor.engine.filterRender.setFilterAlpha(filter != null ? filter.getAlpha() / 100f : 0f);
    }

    /** The face effect on the rendered photo; the engine draws it, so the bitmap stays as it is. */
    static Bitmap applyFaceEffect(GpuSelfieProcessor processor, Bitmap bitmap) {
        return bitmap;
    }

    /** A photo of the camera (not of the album) with its faces found is ready for makeup. */
    boolean isPhotoReady(SelfiePhotoData photoData) {
        return photoData != null && !photoData.ismFromAlbum() && faceData != null && faceData.getFaceCount() > 0;
    }

    /**
     * The render is done: the photo data gets the effect, the follow-up (an auto-save) runs, and
     * then the state and the listener tell of it, so that a listener finds the photo saved.
     */
    void onRendered() {
        if (photoData != null && renderBitmap != null) {
            photoData.setGlEffectBitmap(renderBitmap);
        }
        Runnable ready = onReady;
        onReady = null;
        if (ready != null) {
            ready.run();
        }
        state = ProcessListener.STATE_DONE;
        ProcessListener current = listener;
        if (current != null) {
            current.onComplete(previewSource, renderBitmap, params);
        }
        endWait();
    }

    /** The render ended, with or without a result: a process() call waiting for it goes on. */
    void endWait() {
        CountDownLatch latch = waiting;
        if (latch != null) {
            latch.countDown();
        }
    }

    @Override
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    @Override
    public Bitmap getPreviewBitmap() {
        return previewSource;
    }

    @Override
    public Bitmap getOutputBitmap() {
        return renderBitmap;
    }

    @Override
    public void release() {
        released = true;
        if (renderer != null) {
            renderer.release();
        }
        endWait();
    }

    @Override
    public ProcessResult process(SelfiePhotoData photoData) {
        final CountDownLatch done = waiting = new CountDownLatch(1);
        processThen(photoData, null);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ProcessResult result = new ProcessResult();
        result.setPreview(previewSource);
        result.setResult(renderBitmap);
        return result;
    }

    @Override
    public void processThen(SelfiePhotoData photoData, Runnable onReady) {
        this.photoData = photoData;
        this.onReady = onReady;
        if (params == null && photoData != null) {
            setParams(ProcessParams.fromPhotoData(photoData));
        }
        state = ProcessListener.STATE_RUNNING;
        ProcessListener current = listener;
        if (current != null) {
            current.onStart();
        }
        TaskRunner.execute(new RenderTask(this, "SelfieRenderTask", photoData));
    }

    @Override
    public void renderWith(ProcessParams params, ResultCallback resultCallback) {
        setParams(params);
        if (renderer == null) {
            resultCallback.onResult(previewSource, previewSource);
            return;
        }
        renderer.runOnRenderThread(() -> renderer.requestBitmap(bitmap -> resultCallback.onResult(previewSource, bitmap)));
    }
}
