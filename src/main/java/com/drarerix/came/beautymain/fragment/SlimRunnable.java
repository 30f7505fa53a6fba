/*
 * Finishes a slim-face reset for the fragment held by its SlimResetTask. It dismisses the waiting
 * dialog and runs the base reset through SlimFragment.callSuperReset. It then hides the slim area
 * if nothing is applied, or, under the intuitive-UI test, enables the aim point and reports an
 * action.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class SlimRunnable implements Runnable {

    final SlimResetTask task;

    SlimRunnable(SlimResetTask resetTask) {
        this.task = resetTask;
    }

    public void run() {
        this.task.fragment.dismissWaitingDialog();
        SlimFragment.callSuperReset(this.task.fragment);
        if (!this.task.fragment.slimFaceProcessor.isApplied()) {
            this.task.fragment.slimImageView.setShowSlimArea(false);
        } else if (AbTestUtils.isAnyIntuitiveUi()) {
            this.task.fragment.slimImageView.enableAimPoint();
            SlimFragment slimFragment = this.task.fragment;
            String action = "点打叉";
            if (this.task.fragment.hasPendingShow) {
                action = "其他";
            }
            slimFragment.reportAction(action);
        }
    }
}
