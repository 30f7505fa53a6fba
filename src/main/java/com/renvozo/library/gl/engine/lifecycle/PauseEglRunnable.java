/*
 * Runs on the engine thread: it releases the EGL core, then calls onPause on thread listeners. In
 * EngineManager's cascade, this means the next engine is paused only after this engine's core is
 * gone.
 */
package com.renvozo.library.gl.engine.lifecycle;

import java.util.List;

class PauseEglRunnable implements Runnable {
    final EglThreadEngine engine;

    PauseEglRunnable(EglThreadEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.releaseEglCore();
        synchronized (engine.listeners) {
            List<EglLifecycleListener> listeners = engine.listeners;
            for (int i = 0, size = listeners.size(); i < size; i++) {
                EglLifecycleListener listener = listeners.get(i);
                if (listener instanceof ThreadLifecycleListener) {
                    ((ThreadLifecycleListener) listener).onPause();
                }
            }
        }
    }
}
