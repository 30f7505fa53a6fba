/*
 * Undoes the last soft-focus mask step through the controller, then on the UI thread shows the
 * returned bitmap, refreshes the hand-mode state and closes the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Bitmap;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class SoftFocusTask extends NamedTask {
    final SoftFocusFragment fragment;

    SoftFocusTask(SoftFocusFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        Bitmap bitmap = this.fragment.controller.undoMask();
        ThreadUtils.runOnUiThread(() -> {
            this.fragment.focusImageView.updateBitmap(bitmap);
            this.fragment.refreshHandModeState();
            this.fragment.dismissWaitingDialog();
        });
    }
}
