// Stand-in for the GL beauty processor of a photo (a host): no GL context; it is ready at once and hands the photo back unchanged.
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.renvozo.core.types.FaceData;

/**
 * Renders a photo through a beauty engine on its own GL context. Work is set up in the init
 * listener; each render reaches the result listener.
 */
public class BeautyProcessor {

    public interface InitListener {
        void onInit(boolean ready);
    }

    public interface ResultListener {
        void onResult(Bitmap result);
    }

    private final int width;
    private final int height;
    private final BeautyEngine engine;
    private ResultListener resultListener;
    private Bitmap current;
    private boolean ready;

    public BeautyProcessor(int width, int height, BeautyEngine engine) {
        this.width = width;
        this.height = height;
        this.engine = engine;
    }

    public void setInitListener(InitListener listener) {
        ready = true;
        if (listener != null) {
            listener.onInit(true);
        }
    }

    /** Renders again with the engine's settings and reports the frame. */
    public void setResultListener(ResultListener listener) {
        resultListener = listener;
        deliver();
    }

    public void process(Bitmap bitmap, FaceData faceData, boolean render) {
        current = bitmap;
        if (render) {
            deliver();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void release() {
        ready = false;
        resultListener = null;
        current = null;
    }

    private void deliver() {
        if (resultListener != null && current != null) {
            resultListener.onResult(current);
        }
    }
}
