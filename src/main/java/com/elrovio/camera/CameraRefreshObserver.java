/*
 * On every change of its LiveData, whatever the Boolean value, this observer asks the presenter's
 * filter mapper to refresh against the camera activity. If there is no mapper yet, it does
 * nothing.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elrovio.camera.mvp.FilterMakeupMapper;

class CameraRefreshObserver implements Observer<Boolean> {

    final ActivityCamera camera;

    CameraRefreshObserver(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onChanged(@Nullable Boolean flag) {
        FilterMakeupMapper mapper = camera.cameraPresenter.getFilterMapper();
        if (mapper != null) {
            mapper.refresh(camera);
        }
    }
}
