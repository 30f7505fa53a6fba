/*
 * Relays output sampler results by posting an FpsDispatchTask, carrying the fps and the timing
 * snapshot, to the monitor's main-thread handler, so the work leaves the thread that ticked the
 * sampler.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import java.util.Map;

class OutputFpsListener implements FpsSampler.FpsListener {
    final FpsMonitor monitor;

    OutputFpsListener(FpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onFpsSampled(long fps, Map<String, FpsSampler.AnalysisEntity> timeEntities) {
        this.monitor.mainHandler.post(new FpsDispatchTask(this, fps, timeEntities));
    }
}
