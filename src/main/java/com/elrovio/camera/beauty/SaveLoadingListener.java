package com.elrovio.camera.beauty;

import com.drarerix.came.widget.SaveLoadingView;

/**
 * Follows the save button's loading animation: the buttons are locked while it runs, and its end
 * moves the screen on.
 */
class SaveLoadingListener implements SaveLoadingView.OnLoadingListener {

    final MovieActivity movieActivity;

    final SelfieConfirmActivity confirmActivity;

    SaveLoadingListener(MovieActivity activity) {
        this.movieActivity = activity;
        this.confirmActivity = null;
    }

    SaveLoadingListener(SelfieConfirmActivity activity) {
        this.movieActivity = null;
        this.confirmActivity = activity;
    }

    @Override
    public void onSaveStart() {
        if (confirmActivity != null) {
            confirmActivity.setButtonsPressed(true);
        }
    }

    @Override
    public void onSaveEnd(boolean success) {
        if (movieActivity != null) {
            if (success) {
                movieActivity.dismissPanel();
            } else {
                movieActivity.resetAfterSave();
            }
        } else if (confirmActivity != null) {
            confirmActivity.setButtonsPressed(false);
            if (!success) {
                confirmActivity.setProcessing(false);
            } else if (confirmActivity.pendingAction) {
                // the save ended while the ring played: with the ring stopped, the action goes on
                confirmActivity.viewModel.getProcessingState().setValue(false);
            }
        }
    }
}
