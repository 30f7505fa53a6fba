/*
 * Removes a registered listener from a live engine, first sending the callbacks it would otherwise
 * miss: onRelease if the context exists, and onThreadRelease if the thread is up. Unregistered
 * listeners are ignored. All of this happens under the list lock.
 */
package com.renvozo.library.gl.engine.lifecycle;

class RemoveListenerRunnable implements Runnable {
    final EglThreadEngine engine;
    final EglLifecycleListener listener;

    RemoveListenerRunnable(EglThreadEngine engine, EglLifecycleListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (engine.listeners) {
            if (engine.listeners.contains(listener)) {
                if (EngineState.STATE_GL_CREATED.equals(engine.state)) {
                    listener.onRelease();
                }
                if (!EngineState.STATE_QUITED.equals(engine.state) && listener instanceof ThreadLifecycleListener) {
                    ((ThreadLifecycleListener) listener).onThreadRelease();
                }
                engine.listeners.remove(listener);
            }
        }
    }
}
