/*
 * Saves the confirmed photo. On success for a non-capture entity it tracks the save and raises the
 * AR save counters; on failure it signals the view model.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.statistics.AppsFlyerTracker;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.CameraPreferences;

class ArPopupCountTask extends NamedTask {
    final SelfieConfirmViewModel viewModel;

    ArPopupCountTask(SelfieConfirmViewModel model, String name){
        super(name);
        this.viewModel = model;
    }

    @Override
    public void run() {
        boolean bitmapSaved;
        // Same save routing as ConfirmSaveAction, except that the renderer's save listener is
        // passed on here.
        if(viewModel.usePhotoManager){
            bitmapSaved = viewModel.photoManager.save();
        }else{
            bitmapSaved = viewModel.photoSaver.save(viewModel.effectRenderer.getOriginalBitmap(),viewModel.effectRenderer.getEffectBitmap(),viewModel.captureEntity,viewModel.effectRenderer.getSaveListener());
        }
        // Tracking and counting below happen only when the save reported success.
        if (bitmapSaved) {
            if (!viewModel.captureEntity.ismCapture()) {
                AppsFlyerTracker.trackPhotoSave(BaseApplication.getApplication());
                AppsFlyerTracker.trackFirstDayPhotoSave(BaseApplication.getApplication());
                // Counting is skipped while the preference disables it, but the tracking above
                // still runs.
                if(!CameraPreferences.isSaveCountDisabled()) {
                    // Group 6 feeds a separate counter. Each successful save adds one to whichever
                    // counter applies, so a stored 4 becomes 5.
                    if (viewModel.captureEntity.getArEntityGroupNumber() == 6) {
                        CameraPreferences.setSpecialArSaveCount(CameraPreferences.getSpecialArSaveCount() + 1);
                    } else {
                        CameraPreferences.setArSaveCount(CameraPreferences.getArSaveCount() + 1);
                    }
                }
            }
        }else {
            viewModel.getSavingState().postValue(false); // the save button's ring ends with the cross
            // Posted alongside the saving state, so observers of both see the failed save.
            viewModel.saveFailedState.postValue(true);
        }
    }
}
