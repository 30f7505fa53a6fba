package com.elrovio.camera.beauty;

import android.content.Context;

import com.drarerix.came.widget.dialog.ScoreDialog;

/**
 * Whatever the user does with the experiment's score dialog, the confirm screen leaves its
 * processing state so the buttons work again.
 */
class ExperimentDialogCallback implements ScoreDialog.ScoreCallback {

    final SelfieConfirmActivity activity;

    ExperimentDialogCallback(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScoreSubmitted(Context context, int progress) {
        activity.setProcessing(false);
    }

    @Override
    public void onCancel() {
        activity.setProcessing(false);
    }

    @Override
    public void onDismissed() {
        activity.setProcessing(false);
    }
}
