/*
 * Supplies new, unstarted threads named "LoadModel_GESTURE" to the executor that
 * HandGestureDetector uses to load its model.
 */
package com.renvozo.library.camera.component.handgesture;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class GestureThreadFactory implements ThreadFactory {
    final HandGestureDetector detector;

    GestureThreadFactory(HandGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "LoadModel_GESTURE");
    }
}
