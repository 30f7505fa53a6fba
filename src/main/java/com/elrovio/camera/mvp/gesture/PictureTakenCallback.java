/*
 * Receives the controller's captured picture and routes it. A null byte array returns the camera
 * to state 1; otherwise the bytes become a SelfiePhotoData carrying the GL bitmap and the face
 * count. A selfie in camera mode 0 whose filter group is paid and locked goes either to the
 * subscribe page or to a filter group dialog whose SelfieSaveCallback saves on success. Camera
 * mode 3 goes to the movie screen, and every other case is saved at once using the auto-save
 * preference.
 */
package com.elrovio.camera.mvp.gesture;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.MovieProcessor;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.billing.activity.SubscribeActivity;

import app.beauty.pref.SubscribePrefs;

/**
 * Handles a captured picture.
 */
class PictureTakenCallback implements CameraContract.CameraController.PictureTakenListener {
    final CameraPresenter presenter;

    PictureTakenCallback(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPictureTaken(byte[] data, int imageWidth, int imageHeight, RectF screenRatio, Bitmap glBitmap, int textureWidth) {
        Debug.d("capture", "mOnPictureTakenCallback onPictureTaken");
        // A null array is the failed-capture case: no photo data is built and the view is told the
        // camera is ready again.
        if (data == null) {
            presenter.cameraModel.setCameraState(1);
            presenter.view.onCameraReady();
            return;
        }
        //创建图片数据,进行保存
        SelfiePhotoData photoData = SelfiePhotoData.createSelfieData(data,
                imageWidth,
                imageHeight,
                presenter.cameraModel,
                presenter.arController,
                screenRatio,
                textureWidth);
        photoData.setGlEffectBitmap(glBitmap);
        FilterGroup filterGroup = presenter.filterManager.findFilterGroup(photoData.getFilterGroup());
        photoData.setFaceCount(presenter.cameraModel.getFaceCount());
        if (presenter.isSelfieMode() && presenter.cameraModel.getCameraMode() == 0
                && FilterUtils.isPaidLocked(filterGroup)) {
            // With subscribing switched on and the feature enabled, the user goes to subscribe
            // with source "filter" plus the filter id, for example "filter12", and this path does
            // not save the photo.
            if (SubscribePrefs.isSubscribeSwitchOn(presenter.activity) && presenter.featureHelper.isEnabled()) {
                //进入付费界面
                SubscribeActivity.startWithSource(presenter.activity, "filter" + presenter.arController.getmFilterId());
                return;
            }
            //提示用户下载
            presenter.view.showFilterGroup(filterGroup, new SelfieSaveCallback(this, photoData), "selfie_select", false);
        } else if (presenter.cameraModel.getCameraMode() == 3) {
            // A movie-mode picture goes on to the movie screen, as a movie-mode album photo does.
            presenter.cameraModel.setCameraState(1);
            MovieProcessor.getInstance().startPreProcess(photoData);
            MovieActivity.launch(presenter.activity, photoData);
        } else {
            CameraPresenter.saveSelfiePhoto(presenter, photoData,
                    app.beauty.pref.CameraPreferences.isAutoSaveOpened(presenter.activity));
        }
    }
}
