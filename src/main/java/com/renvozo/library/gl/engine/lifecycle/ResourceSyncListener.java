/*
 * Links the resource engine to the render engine. Pausing resource pauses render next, and a
 * failed resource core build falls back to the render engine's thread and core.
 */
package com.renvozo.library.gl.engine.lifecycle;

import android.os.Handler;

import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.engine.annotation.LifecycleMethod;

class ResourceSyncListener implements ThreadLifecycleListener {
    final EngineManager manager;

    ResourceSyncListener(EngineManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onEglCoreChanged(EglHelper eglCore) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onHandlerChanged(Handler handler) {

    }

    @Override
    public void onThreadRelease() {

    }

    @Override
    @LifecycleMethod
    public void onPause() {
        // Runs after the resource core is released.
        manager.renderEngine.pause();
    }

    @Override
    @LifecycleMethod
    public void onResume() {
        // Triggered by notifyResume when the resource core build throws.
        manager.resourceEngine.shareThreadAndEglCore(manager.renderEngine.getHandler(),
                manager.renderEngine.eglCore);
    }
}
