/*
 * Relays render-thread lifecycle events to ArCoreCameraRenderManager. Handler changes and thread
 * release set its handler, and EGL changes and release switch sessionActive. Each change is pushed
 * to the ArCoreCamera at once.
 */
package com.renvozo.library.arcore.render.camera.input;

import android.os.Handler;

import com.renvozo.library.gl.engine.lifecycle.ThreadLifecycleListener;
import com.renvozo.library.gl.egl.EglHelper;

/**
 * 实现ThreadLifecycleListener监听RenderThread的创建和销毁，在渲染线程创建后，Handler也可用。
 *
 * @see ThreadLifecycleListener
 */
class RenderStateListener implements ThreadLifecycleListener {

    final ArCoreCameraRenderManager manager;

    RenderStateListener(ArCoreCameraRenderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onHandlerChanged(Handler handler) {
        manager.handler = handler;
        manager.applyHandler();
    }

    @Override
    public void onEglCoreChanged(EglHelper eglHelper) {
        // A new EGL core marks the session active, which the camera receives as
        // setOptimized(true); onRelease sends false.
        manager.sessionActive = true;
        manager.notifyArCoreState();
    }

    @Override
    public void onRelease() {
        manager.sessionActive = false;
        manager.notifyArCoreState();
    }

    /**
     * Creation, pause and resume need no action here.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onThreadRelease() {
        // Once the thread is released, the camera is given a null handler.
        manager.handler = null;
        manager.applyHandler();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
