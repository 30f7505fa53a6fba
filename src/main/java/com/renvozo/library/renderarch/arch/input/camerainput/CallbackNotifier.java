/*
 * Runnable that InputFpsListener posts to the main thread. It hands one sampled input fps value to
 * every input callback of the listener's monitor, skips null entries and passes no timing map. The
 * list is read when the task runs, so callbacks added after posting are also called.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

class CallbackNotifier implements Runnable {
    final long fps;
    final InputFpsListener listener;

    CallbackNotifier(InputFpsListener listener, long fps) {
        this.listener = listener;
        this.fps = fps;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.listener.monitor.inputCallbacks.size(); i++) {
            FpsMonitor.FpsCallback callback = this.listener.monitor.inputCallbacks.get(i);
            if (callback != null) {
                callback.onFrameResult(this.fps, null);
            }
        }
    }
}
