package com.drarerix.came.beautymain.activity;

import android.app.Activity;
import android.app.Dialog;

import com.drarerix.came.beautymain.nativecontroller.TallerProcessor;
import com.drarerix.came.util.task.NamedTask;

/**
 * Adds the stretched picture to the editor on a worker thread, then closes the waiting dialog and
 * returns to the editor with RESULT_OK, which makes it reload the picture.
 */
class TallerApplyTask extends NamedTask {
    final TallerActivity activity;
    final Dialog dialog;

    TallerApplyTask(TallerActivity activity, String name, Dialog dialog) {
        super(name);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        TallerProcessor processor = activity.processor;
        boolean applied = processor != null && processor.apply();
        activity.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.isApplying = false;
            if (applied) {
                activity.finishWithResult(Activity.RESULT_OK);
            } else {
                activity.startExitAnimation();
            }
        });
    }
}
