/*
 * When the camera open finishes, sets camera state 1, starts the preview and tells the view the
 * camera is ready, and does all three even when success is false; start and cancel are ignored.
 */
package com.elrovio.camera.mvp.gesture;

import com.elrovio.camera.CameraStateHelper;

class CameraOpenCallback implements CameraStateHelper.CameraStateListener {
    final CameraPresenter presenter;

    CameraOpenCallback(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onFinish(boolean success) {
        presenter.cameraModel.setCameraState(1);
        //启动预览
        presenter.cameraController.startPreview();
        presenter.view.onCameraReady();
    }

    @Override
    public void onCancel(boolean fromRecord) {
        
    }
}
