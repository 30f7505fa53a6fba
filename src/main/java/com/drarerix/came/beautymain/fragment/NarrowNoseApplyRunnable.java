package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

/**
 * UI-thread follow-up to the narrow-nose reset task; it uses the same single- versus multi-face
 * display rule as contouring.
 */
class NarrowNoseApplyRunnable implements Runnable {
    final NarrowNoseApplyTask2 task;

    NarrowNoseApplyRunnable(NarrowNoseApplyTask2 narrowNoseApplyTask2) {
        super();
        this.task = narrowNoseApplyTask2;
    }

    public void run() {
        this.task.fragment.dismissWaitingDialog();
        NarrowNoseFragment.callSuperCancelProcess(this.task.fragment);
        if (!this.task.fragment.processor.hasMultipleFaces()) {
            this.task.fragment.processView.resetDisplay();
        } else if (AbTestUtils.isAnyIntuitiveUi()) {
            this.task.fragment.processView.restoreDisplay();
        }
    }
}
