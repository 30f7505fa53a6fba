/*
 * Background task that applies the rotate view's exif values and free angle to the bitmap through
 * the controller. It then posts the dialog dismissal and superApply.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class RotateApplyTask extends NamedTask {
    final RotateFragment fragment;

    RotateApplyTask(RotateFragment rotateFragment, String name) {
        super(name);
        this.fragment = rotateFragment;
    }

    @Override
    public void execute() {
        this.fragment.controller.rotateBitmap(this.fragment.rotateView.getExifValues(), this.fragment.rotateView.getFreeAngle());
        // Posted after rotateBitmap returns, so superApply runs only once the rotation is done.
        ThreadUtils.post(() -> {
            this.fragment.dismissWaitingDialog();
            this.fragment.superApply();
        });
    }
}
