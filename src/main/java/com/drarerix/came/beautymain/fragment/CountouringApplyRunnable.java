/*
 * UI-thread follow-up to CountouringApplyTask: closes the waiting dialog, runs the fragment's
 * superPrepareApply, then resets the display for a single face, or restores it when there are
 * several faces and an intuitive-UI test group is active.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class CountouringApplyRunnable implements Runnable {
    final CountouringApplyTask task;

    CountouringApplyRunnable(CountouringApplyTask countouringApplyTask) {
        this.task = countouringApplyTask;
    }

    public void run() {
        this.task.fragment.dismissWaitingDialog();
        CountouringFragment.superPrepareApply(this.task.fragment);
        // With several faces and no intuitive-UI group, the display is left as it is.
        if (!this.task.fragment.contouringController.hasMultipleFaces()) {
            this.task.fragment.processView.resetDisplay();
        } else if (AbTestUtils.isAnyIntuitiveUi()) {
            this.task.fragment.processView.restoreDisplay();
        }
    }
}
