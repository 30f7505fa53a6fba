/*
 * Reacts once to the beauty-saved signal. It reports and stores the intensities chosen on the
 * moving-average screen, frees that feature, and restores the normal camera screen with the grid
 * hidden. It then removes itself from its LiveData and removes the moving-average fragment.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elrovio.camera.facerecognition.FaceRecognitionSwitch;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.elrovio.camera.render.BeautyRender;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.CameraPreferences;

/**
 * <p>
 * 美颜效果保存后记录参数并恢复相机界面
 */
class BeautySavedObserver implements Observer<Boolean> {

    final ActivityCamera camera;

    BeautySavedObserver(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onChanged(@Nullable Boolean flag) {
        camera.bubbleView.show(camera.getString(R.string.mv_beauty_effect_saved), 0, 1500, 1000);
        camera.binding.beautyPanel.setVisibility(View.VISIBLE);
        MovingAverageFeature.reportStats(camera.makeupIntensity, camera.filterIntensity);
        MovingAverageFeature.releaseResources();
        // Only an explicit false resets beauty; null or true leaves it as it is.
        if (flag != null && !flag) {
            camera.cameraPresenter.resetBeauty();
        }
        CameraPreferences.setBeautySaved(true);
        // The beauty level goes back to 0, while the chosen values are kept under preference keys
        // 12 and 4: key 12 gets the filter intensity passed through toDisplayValue, and key 4 gets
        // the raw makeup intensity.
        CameraPreferences.setBeautyLevel(BaseApplication.getApplication(), 0);
        CameraPreferences.putInt(12, MovingAverageFeature.toDisplayValue(camera.filterIntensity));
        CameraPreferences.putInt(4, camera.makeupIntensity);
        BeautyRender.setSkinTestEnabled(false);
        camera.movingAverageVisible = false;
        FaceRecognitionSwitch.setEnabled(false);
        camera.binding.hintText.setVisibility(View.VISIBLE);
        camera.cameraPresenter.setGridVisible(false);
        camera.cameraViewModel.getBeautySavedLiveData().removeObserver(this);
        camera.removeMovingAverageFragment();
    }
}
