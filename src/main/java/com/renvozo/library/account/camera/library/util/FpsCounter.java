/*
 * Counts the frames reported through tick() and, about once a second, publishes the count as the
 * current fps to a listener. When the handler is still alive it posts an FpsNotifier to it;
 * otherwise it calls the listener directly on the ticking thread.
 */
package com.renvozo.library.account.camera.library.util;

import android.os.Handler;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * fps监听计数
 *
 */

public final class FpsCounter {

    /**
     * Package-private so that FpsNotifier can read it when its runnable runs.
     */
    long fps;

    FpsListener listener;

    /**
     * Held weakly, so this counter does not keep the handler alive.
     */
    private WeakReference<Handler> handlerRef;
    private long lastFrameTimeMs = 0;
    private long elapsedMs = 0;
    private long frameCount = 0;

    public FpsCounter(FpsListener listener, @Nullable Handler handler) {
        this.listener = listener;
        this.handlerRef = new WeakReference<>(handler);
    }

    public long tick() {
        long currentTimeMs = System.currentTimeMillis();

        // The first tick measures from 0, so its elapsed time exceeds a second and it reports fps
        // 0 at once. After that, frames every 33 ms raise the count until the accumulated time
        // reaches 1000 ms. The tick that crosses that mark publishes the count (about 30) but is
        // not counted itself.
        elapsedMs += currentTimeMs - lastFrameTimeMs;
        if (elapsedMs >= 1_000) {
            fps = frameCount;

            if (listener != null) {
                Handler handler = handlerRef.get();
                if (handler != null) {
                    handler.post(new FpsNotifier(this));
                } else {
                    listener.onFpsChanged(fps);
                }
            }

            frameCount = 0;
            elapsedMs = 0;
        } else {
            frameCount++;
        }

        lastFrameTimeMs = currentTimeMs;

        return fps;
    }

    public interface FpsListener {
        void onFpsChanged(long fps);
    }
}
