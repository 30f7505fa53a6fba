/*
 * Logs and applies a state change. changeState runs it on the engine's handler thread, inline if
 * the caller is already there, so the write happens on that thread.
 */
package com.renvozo.library.gl.engine.lifecycle;

import com.renvozo.library.camera.util.CameraLog;

class StateChangeRunnable implements Runnable {
    final EglThreadEngine engine;
    final String state;

    StateChangeRunnable(EglThreadEngine engine, String state) {
        this.engine = engine;
        this.state = state;
    }

    @Override
    public void run() {
        CameraLog.info(engine.getTag(), "[LifeCycle]engine state change to " + state + " from " + engine.state);
        engine.state = state;
    }
}
