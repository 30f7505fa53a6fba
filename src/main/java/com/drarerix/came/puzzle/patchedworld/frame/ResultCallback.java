package com.drarerix.came.puzzle.patchedworld.frame;

import com.drarerix.came.puzzle.patchedworld.controller.PatchedWorldController;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Save callback; successes are forwarded to the UI thread with the saved path, and a failure
 * dismisses the waiting dialog there and tells the user.
 */
class ResultCallback implements PatchedWorldController.SaveCallback
{
    final PuzzleActivity activity;
    final boolean showProgress;

    ResultCallback(PuzzleActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onSaved(boolean success, String path) {
        if (success) {
            this.activity.runOnUiThread(new ShowResultRunnable(this, path));
        } else {
            this.activity.runOnUiThread(() -> {
                this.activity.dismissWaitingDialog();
                ToastUtils.showTextRes(this.activity, R.string.save_image_failure);
            });
        }

    }
}
