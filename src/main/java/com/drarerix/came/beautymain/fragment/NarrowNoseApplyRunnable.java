/*
 * UI-thread end of NarrowNoseCancelTask: closes the waiting dialog and runs the fragment's
 * superclass cancel step. It then resets the display for a single face, or restores it for several
 * faces when an intuitive-UI test group is active.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class NarrowNoseApplyRunnable implements Runnable {
    final NarrowNoseCancelTask task;

    NarrowNoseApplyRunnable(NarrowNoseCancelTask narrowNoseCancelTask) {
        super();
        this.task = narrowNoseCancelTask;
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
