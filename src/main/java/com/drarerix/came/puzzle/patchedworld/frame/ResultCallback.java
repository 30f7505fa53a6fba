package com.drarerix.came.puzzle.patchedworld.frame;

import com.drarerix.came.puzzle.patchedworld.controller.PatchedWorldController;

/**
 * Save callback; failures are ignored silently, and successes are forwarded to the UI thread with
 * the saved path.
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
        }

    }
}
