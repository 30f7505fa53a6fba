package com.elrovio.camera.mvp.gesture;

import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.render.BaseRender;

/**
 * Applies a makeup config to the camera controller from the render callback.
 */
class CameraStateCallback implements BaseRender.RenderCallback {
    /**
     * Render callback that stores the makeup config and then applies it.
     */
    final CameraPresenter presenter;

    final FilterMakeupMapper.MakeupConfig cameraState;
    final boolean saveFlag;

    CameraStateCallback(CameraPresenter presenter, FilterMakeupMapper.MakeupConfig state, boolean save) {
        this.presenter = presenter;
        this.cameraState = state;
        saveFlag = save;
    }

    @Override
    public void onRender() {
        // Without a controller nothing is recorded, so pendingMakeup keeps its previous value.
        if (presenter.cameraController == null) {
            return;
        }

        presenter.pendingMakeup = cameraState;
        // The camera-facing value is passed as applyMakeup's startThread argument and saveFlag as
        // save.
        presenter.cameraController.applyMakeup(cameraState, presenter.isFrontCamera(), saveFlag);
    }
}
