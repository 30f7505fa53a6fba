/*
 * Same flow as SelfieSaveCallback, but the auto-save choice is fixed at construction and no
 * analytics event is logged. On success in camera mode 0 with the feature helper enabled, the
 * preview restarts before the photo is saved; on failure the camera returns to state 1 and the
 * view is told to capture again.
 */
package com.elrovio.camera.mvp.gesture;

import com.elrovio.camera.CameraStateHelper;
import com.elrovio.camera.fastcapture.SelfiePhotoData;

class SelfieSaveCallbackAlt implements CameraStateHelper.CameraStateListener {
    final CameraPresenter presenter;

    final SelfiePhotoData photoData;
    /**
     * Supplied by whoever creates the callback instead of being read from preferences when the
     * operation finishes.
     */
    final boolean autoSave;

    SelfieSaveCallbackAlt(CameraPresenter presenter, SelfiePhotoData photoData, boolean autoSave) {
        this.presenter = presenter;
        this.photoData = photoData;
        this.autoSave = autoSave;
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            if (presenter.cameraModel.getCameraMode() == 0 && presenter.featureHelper.isEnabled()) {
                presenter.cameraController.startPreview();
            }
            CameraPresenter.saveSelfiePhoto(presenter, photoData, autoSave);
        } else {
            //需要重新把摄像头拉回来
            presenter.cameraModel.setCameraState(1);
            presenter.cameraController.startPreview();
            presenter.view.onCameraReady();
            presenter.view.onCaptureStart();
        }
    }

    @Override
    public void onCancel(boolean fromRecord) {
        
    }
}
