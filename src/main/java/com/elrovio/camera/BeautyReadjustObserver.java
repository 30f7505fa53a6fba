/*
 * Handles the beauty-readjust signal from the view model. It shows a readjust bubble, reloads
 * beauty data and frees the moving-average feature. It then returns the camera screen to its
 * normal state, with the grid shown and the current preset's effects reapplied. At the end it
 * removes itself from the readjust LiveData, so one registration reacts to one event only.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrovio.camera.facerecognition.FaceRecognitionSwitch;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.elrovio.camera.render.BeautyRender;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

class BeautyReadjustObserver implements Observer<Boolean> {

    final ActivityCamera camera;

    BeautyReadjustObserver(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onChanged(@Nullable Boolean flag) {
        camera.bubbleView.show(camera.getString(R.string.mv_beauty_effect_readjust), 0, 1500, 1000);
        camera.cameraPresenter.refreshBeautyData();
        MovingAverageFeature.releaseResources();
        // A null value counts like true here, so only an explicit false resets beauty.
        if (flag != null && !flag) {
            camera.cameraPresenter.resetBeauty();
        }
        camera.binding.beautyPanel.setVisibility(View.VISIBLE);
        CameraPreferences.setBeautySaved(true);
        BeautyRender.setSkinTestEnabled(false);
        camera.movingAverageVisible = false;
        FaceRecognitionSwitch.setEnabled(false);
        camera.binding.hintText.setVisibility(View.VISIBLE);
        camera.cameraPresenter.setGridVisible(true);
        camera.cameraPresenter.applyEffectList(EffectManager.loadEffects(CameraPreferences.getCurrentPreset(BaseApplication.getApplication())));
        camera.refreshPicturePanel();
        camera.cameraViewModel.getBeautyReadjustLiveData().removeObserver(this);
        camera.removeMovingAverageFragment();
    }
}
