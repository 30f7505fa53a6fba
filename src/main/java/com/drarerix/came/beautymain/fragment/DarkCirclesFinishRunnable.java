/*
 * UI-thread follow-up to the dark-circles apply task: it closes the waiting dialog, resets the
 * module through the fragment's static helper, then clears the mask.
 */
package com.drarerix.came.beautymain.fragment;

class DarkCirclesFinishRunnable implements Runnable {
    final DarkCirclesApplyTask task;

    DarkCirclesFinishRunnable(DarkCirclesApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.dismissWaitingDialog();
        DarkCirclesFragment.superResetModule(this.task.fragment);
        this.task.fragment.maskView.resetMask();
    }
}
