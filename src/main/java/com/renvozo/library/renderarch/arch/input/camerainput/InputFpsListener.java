/*
 * Relays input sampler results to the main thread by posting a CallbackNotifier with the fps. The
 * timing map is dropped, so input callbacks receive only the rate.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import java.util.Map;

class InputFpsListener implements FpsSampler.FpsListener {
    final FpsMonitor monitor;

    InputFpsListener(FpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onFpsSampled(long fps, Map<String, FpsSampler.AnalysisEntity> timeEntities) {
        this.monitor.mainHandler.post(new CallbackNotifier(this, fps));
    }
}
