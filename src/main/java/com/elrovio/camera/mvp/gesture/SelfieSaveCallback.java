/*
 * Listener given to showFilterGroup after a selfie is taken with a paid, locked filter. On success
 * it saves the held photo using the auto-save preference and logs an analytics event. On failure
 * it puts the camera back into state 1, restarts the preview, and calls onCameraReady and
 * onCaptureStart.
 */
package com.elrovio.camera.mvp.gesture;

import com.elrovio.camera.CameraStateHelper;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.drarerix.came.statistics.AnalyticsAgent;

class SelfieSaveCallback implements CameraStateHelper.CameraStateListener {
    /**
     * Held only to reach its presenter.
     */
    final PictureTakenCallback pictureCallback;
    final SelfiePhotoData photoData;

    SelfieSaveCallback(PictureTakenCallback pictureCallback, SelfiePhotoData photoData) {
        this.pictureCallback = pictureCallback;
        this.photoData = photoData;
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            CameraPresenter.saveSelfiePhoto(pictureCallback.presenter, photoData,
                    app.beauty.pref.CameraPreferences.isAutoSaveOpened(pictureCallback.presenter.activity));
            AnalyticsAgent.logEvent("selfiepage_normal");
        } else {
            //需要重新把摄像头拉回来
            pictureCallback.presenter.cameraModel.setCameraState(1);
            pictureCallback.presenter.cameraController.startPreview();
            pictureCallback.presenter.view.onCameraReady();
            pictureCallback.presenter.view.onCaptureStart();
        }
    }

    @Override
    public void onCancel(boolean fromRecord) {
        
    }
}
