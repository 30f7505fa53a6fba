// Stand-in for the GL makeup/beauty renderer of photos (a host): no GL context, frames pass through unchanged.
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.renvozo.core.types.FaceData;

/**
 * Renders a photo with the beauty engine's settings on its own render thread. The stand-in runs
 * the render jobs at once and hands the source bitmap back as the result.
 */
public class MakeupRenderer {

    private final int width;
    private final int height;
    private final BeautyEngine engine;
    private Bitmap source;
    private Bitmap bodyMask;
    private boolean blurMode;
    private boolean readEnabled;
    private boolean filterEnabled = true;
    private boolean released;

    public MakeupRenderer(int width, int height, BeautyEngine engine) {
        this.width = width;
        this.height = height;
        this.engine = engine;
    }

    public void runOnRenderThread(Runnable job) {
        if (!released) {
            job.run();
        }
    }

    public void init(Bitmap source, Object faceBitmap, FaceData faceData, Object extra, boolean addFacePoint, boolean batching) {
        this.source = source;
    }

    public void setInput(Bitmap source, Bitmap current, FaceData faceData, Object extra, boolean addFacePoint, boolean batching) {
        this.source = source;
    }

    public void setSourceBitmap(Bitmap source) {
        this.source = source;
    }

    public void setBodyMask(Bitmap mask) {
        this.bodyMask = mask;
    }

    public void setBlurMode(boolean blurMode) {
        this.blurMode = blurMode;
    }

    public void setReadEnabled(boolean readEnabled) {
        this.readEnabled = readEnabled;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    /** The rendered frame: the stand-in's is the source. */
    public void requestBitmap(BitmapCallback callback) {
        if (callback != null && source != null && !released) {
            callback.onBitmap(source);
        }
    }

    public void release() {
        released = true;
        source = null;
        bodyMask = null;
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }
}
