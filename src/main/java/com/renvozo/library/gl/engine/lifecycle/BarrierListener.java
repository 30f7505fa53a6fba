/*
 * A lifecycle listener whose only action is on pause: it joins the manager's two-party barrier,
 * which frees the thread blocked in EngineManager.releaseEglCore once the pause cascade reaches
 * this engine.
 */
package com.renvozo.library.gl.engine.lifecycle;

import android.os.Handler;

import com.renvozo.library.gl.egl.EglHelper;

import java.util.concurrent.BrokenBarrierException;

class BarrierListener implements ThreadLifecycleListener {
    final EngineManager manager;

    BarrierListener(EngineManager manager) {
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
    public void onPause() {
        try {
            // This runs after the engine's EGL core is released. An interruption or a broken
            // barrier is only printed, and the method returns either way.
            manager.barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

    }
}
