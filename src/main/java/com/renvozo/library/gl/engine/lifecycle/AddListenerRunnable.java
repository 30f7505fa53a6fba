/*
 * Adds a listener to an engine whose thread is already up, then replays the events it missed: the
 * current handler unless the engine has quit, then onCreate and the current EGL core if the
 * context exists. It runs inline on the engine thread or is posted to it.
 */
package com.renvozo.library.gl.engine.lifecycle;

class AddListenerRunnable implements Runnable {
    final EglThreadEngine engine;
    final EglLifecycleListener listener;

    AddListenerRunnable(EglThreadEngine engine, EglLifecycleListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (engine.listeners) {
            if (!engine.listeners.contains(listener)) {
                engine.listeners.add(listener);
            }
        }
        if (!EngineState.STATE_QUITED.equals(engine.state) && listener instanceof ThreadLifecycleListener) {
            ((ThreadLifecycleListener) listener).onHandlerChanged(engine.handler);
        }
        if (EngineState.STATE_GL_CREATED.equals(engine.state)) {
            listener.onCreate();
            listener.onEglCoreChanged(engine.eglCore);
        }
    }
}
