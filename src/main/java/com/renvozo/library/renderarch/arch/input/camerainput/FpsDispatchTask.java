/*
 * Runnable that delivers one frame-rate value and its analysis map to each output callback held by
 * the owning listener's monitor.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import java.util.Map;

/**
 * 刷新输入帧率中间任务
 */

class FpsDispatchTask implements Runnable {

    final OutputFpsListener owner;
    final long fps;
    final Map analysis;

    FpsDispatchTask(OutputFpsListener outputFpsListener, long fbFps, Map analysis) {
        owner = outputFpsListener;
        fps = fbFps;
        this.analysis = analysis;
    }


    @Override
    public void run() {
        for (int i = 0;i<owner.monitor.outputCallbacks.size();i++) {
            FpsMonitor.FpsCallback callback = owner.monitor.outputCallbacks.get(i);
            // Null entries in the callback list are skipped.
            if (null!=callback) {
                callback.onFrameResult(fps,analysis);
            }
        }
    }
}
