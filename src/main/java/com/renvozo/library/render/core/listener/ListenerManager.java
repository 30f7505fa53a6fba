/*
 * Keeps the render callbacks in a copy-on-write list and tells each one when a frame has been
 * drawn. Renderer calls it for successful frames.
 */
package com.renvozo.library.render.core.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the render callbacks and tells each of them when a frame was drawn.
 */
public class ListenerManager {
    private final List<RenderListener.Callback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(RenderListener.Callback callback) {
        // Null callbacks and ones already in the list are ignored, so each callback is told once
        // per frame.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(RenderListener.Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * The loop walks a snapshot of the list, so adding or removing a callback during a
     * notification only takes effect from the next one.
     */
    public void notifyFrameRendered() {
        for (RenderListener.Callback callback : callbacks) {
            callback.onFrameRendered();
        }
    }
}
