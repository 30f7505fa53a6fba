/*
 * Input frame-rate callback that only writes each result and the current wall-clock time to the
 * log, at warn level, when CameraLog is enabled.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.support.annotation.Nullable;

import com.renvozo.library.camera.util.CameraLog;

import java.util.Map;

/**
 * 输入帧率日志回调
 */

class FpsLogger implements FpsMonitor.FpsCallback {

    final FpsMonitor owner;
    FpsLogger(FpsMonitor renderFpsManager) {
        owner = renderFpsManager;
    }

    @Override
    public void onFrameResult(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> entityMap) {
        if (CameraLog.isEnabled()) {
            CameraLog.warn("MTRenderFpsManager", "input updateFps:" + fps + " currTime:" + System.currentTimeMillis());
        }
    }
}
