/*
 * Save task that writes the edited image to savePicPath and, if that works, builds a content Uri,
 * registers the file with the media store and reports the save. It resets the material state
 * whether or not the save worked. On the UI thread it then either opens the save-and-share flow or
 * updates the view model, and finishes the save.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.puzzle.patchedworld.f.device.MediaStoreUtil;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.pref.SettingPrefs;

class SaveEditedImageTask extends NamedTask {
    final MainActivityBeauty activity;
    final boolean showDialog;

    SaveEditedImageTask(MainActivityBeauty beauty, String name, boolean showDialog) {
        super(name);
        this.activity = beauty;
        this.showDialog = showDialog;
    }

    @Override
    public void execute() {
        // The saved result is used twice: here, to choose the media-store steps, and later in the
        // UI lambda, where it is passed on unchanged.
        boolean saved = this.activity.beautyController.saveImage(this.activity.savePicPath);
        if (saved) {
            this.activity.savePicUri = FileProviderUtils.getUri(this.activity, this.activity.savePicPath);
            MediaStoreUtil.addToMediaStore(this.activity.savePicPath, this.activity);
            this.activity.reportSaveEvent();
        }

        // This runs whether or not the save worked.
        this.activity.resetMaterialsState();

        this.activity.runOnUiThread(() -> {
            // In the popup branch, the interstitial is marked as shown and its counter is reset to
            // 0 after saveAndShare. In the other branch, the waiting dialog is closed, and the
            // step queue is passed to the view model with the same flags.
            if (this.activity.shouldShowPopup()) {
                this.activity.saveAndShare(showDialog, saved);
                SettingPrefs.setInterstitialAdShown(this.activity, true);
                SettingPrefs.setInterstitialAdCount(this.activity, 0);
            } else {
                this.activity.dismissWaitingDialog();
                this.activity.viewModel.updateStackResult(this.activity.beautyController.getStepQueue(), showDialog, saved);
            }
            // This is always the last step, whichever branch ran.
            this.activity.beautyController.finishSave();
        });
    }
}
