/*
 * Output frame-rate callback that logs each result with the current time at warn level and passes
 * any non-null analysis map to the owning FpsMonitor's recordOutputFrame.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.util.CameraLog;

import java.util.Map;

/**
 * 输出帧率监听回调
 */

class FpsOutputListener implements FpsMonitor.FpsCallback {

    final FpsMonitor owner;

    FpsOutputListener(FpsMonitor renderFpsManager) {
        owner = renderFpsManager;
    }

    @Override
    public void onFrameResult(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> analysis) {
        if (CameraLog.isEnabled()) {
            CameraLog.warn("MTRenderFpsManager", "outFps updateFps:" + fps + " currTime:" + System.currentTimeMillis());
        }

        // A null map is only logged, never recorded.
        if (analysis != null) {
            owner.recordOutputFrame(analysis);
        }
    }
}
