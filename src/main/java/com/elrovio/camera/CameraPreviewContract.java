package com.elrovio.camera;

import com.elrovio.camera.mvp.CameraConstants;

public interface CameraPreviewContract {
    /**
     * Both ratio arguments must be values from CameraConstants.RatioModeDef.
     */
    void onRatioChange(@CameraConstants.RatioModeDef int fat, @CameraConstants.RatioModeDef int animate, boolean i);

    boolean isRatioChangeEnabled();
}
