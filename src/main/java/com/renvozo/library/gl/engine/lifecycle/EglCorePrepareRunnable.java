/*
 * Builds an engine's EGL core on that engine's thread and hands the result to its listeners, while
 * the thread that posted it waits on the engine's two-party barrier. On success a 1x1 dummy
 * surface is made current. On failure, listeners get onResume so they can fall back to a shared
 * core. Every path ends at the barrier, so the caller of prepareEglCore is always released.
 */
package com.renvozo.library.gl.engine.lifecycle;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.egl.DummySurface;
import com.renvozo.library.gl.egl.EglConfig;
import com.renvozo.library.gl.egl.EglHelper;

import java.util.concurrent.BrokenBarrierException;

class EglCorePrepareRunnable implements Runnable {
    final EglThreadEngine engine;
    final EglConfig config;

    EglCorePrepareRunnable(EglThreadEngine engine, EglConfig config) {
        this.engine = engine;
        this.config = config;
    }

    @Override
    public void run() {
        // Only a running thread with no context may build one; create() queues the switch to
        // RUNNING ahead of this task.
        if (EngineState.STATE_RUNNING.equals(engine.state)) {
            if (CameraLog.isEnabled()) {
                CameraLog.debug(engine.getTag(), "[LifeCycle]beforeCreateEGLCore");
            }
            // Listeners get onCreate before the core exists; the core itself follows in
            // onEglCoreChanged below.
            engine.notifyEglCreate();
            try {
                engine.eglCore = new EglHelper.Builder().setConfig(config).build();
                engine.dummySurface = new DummySurface(engine.eglCore, 1, 1);
                engine.dummySurface.makeCurrent();
            } catch (Exception e) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(engine.getTag(), "[LifeCycle]create eglCore fail", e);
                }
                engine.notifyResume();
            } finally {
                // The waiting thread is released even when the EGL core could not be created
                if (CameraLog.isEnabled()) {
                    CameraLog.debug(engine.getTag(), "[LifeCycle]create eglCore success");
                }
                engine.changeState(EngineState.STATE_GL_CREATED);
                // If creation failed, this reports the shared core that a listener's onResume
                // fallback set, if any.
                engine.notifyEglCoreUpdated(engine.eglCore == null ? engine.sharedEglCore : engine.eglCore);
                try {
                    // Pairs with the await in prepareEglCore; without it the posting thread would
                    // block forever.
                    engine.barrier.await();
                } catch (InterruptedException | BrokenBarrierException e) {
                    CameraLog.error(engine.getTag(), e);
                }
            }
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.error(engine.getTag(), "try to prepare but state is " + engine.state);
            }
            try {
                engine.barrier.await();
            } catch (InterruptedException | BrokenBarrierException e) {
                CameraLog.error(engine.getTag(), e);
            }
        }
    }
}
