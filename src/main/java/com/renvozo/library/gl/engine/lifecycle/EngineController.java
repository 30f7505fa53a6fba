/*
 * Gives access to the render and resource engines and a way to post lifecycle work.
 */
package com.renvozo.library.gl.engine.lifecycle;

import android.support.annotation.NonNull;

import com.renvozo.library.render.engine.CameraEngine;

public interface EngineController {
    void post(Runnable runnable);
    @NonNull
    CameraEngine getRenderEngine();
    @NonNull
    CameraEngine getResourceEngine();
}
