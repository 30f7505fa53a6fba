/*
 * Score dialog callback that ignores submission, dismissal and cancellation alike, so the dialog's
 * outcome has no effect on the camera screen.
 */
package com.elrovio.camera;

import android.content.Context;

import com.drarerix.came.widget.dialog.ScoreDialog;

class EmptyDialogListener implements ScoreDialog.ScoreCallback {
    final ActivityCamera camera;

    EmptyDialogListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onScoreSubmitted(Context context, int rating) {
        // do nothing
    }

    @Override
    public void onDismissed() {
        // do nothing
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
