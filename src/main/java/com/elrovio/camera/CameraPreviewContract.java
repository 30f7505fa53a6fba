/*
 * Lets a camera preview report aspect-ratio mode changes and ask whether changes are allowed.
 */
package com.elrovio.camera;

import com.elrovio.camera.mvp.CameraConstants;

public interface CameraPreviewContract {
    void onRatioChange(@CameraConstants.RatioModeDef int lastMode, @CameraConstants.RatioModeDef int mode, boolean onEnd);

    boolean isRatioChangeEnabled();
}
