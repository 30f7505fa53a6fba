/*
 * Supplies threads for a component's background executor, giving every thread the same fixed name,
 * so threads from different components share one name.
 */
package com.renvozo.library.account.camera.library;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Creates the background thread of a camera component's executor.
 */
class ComponentThreadFactory implements ThreadFactory {
    final CameraComponent component;

    ComponentThreadFactory(CameraComponent component) {
        this.component = component;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "MTCameraComponentThread");
    }
}
