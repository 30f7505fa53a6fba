/*
 * Dialog callback that finishes the owning PuzzleActivity when the user accepts, and does nothing
 * when the user refuses.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import com.drarerix.came.util.CommonDialog;

class ActivityFinishCallback implements CommonDialog.DialogCallback {
    final PuzzleActivity activity;
    ActivityFinishCallback(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        this.activity.finish();
    }

    @Override
    public void onRefuse() {
    }
}
