/*
 * UI-thread end of the dark-circles commit: it closes the waiting dialog, runs the fragment's base
 * module-default apply through its static bridge, and redraws the mask view.
 */
package com.drarerix.came.beautymain.fragment;

/**
 * Process End, callback on UI thread
 */

class DarkCirclesModelDoneRunnable implements Runnable {
    final DarkCirclesModelCommitTask task;

    DarkCirclesModelDoneRunnable(DarkCirclesModelCommitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        DarkCirclesFragment.superApplyModuleDefault(task.fragment);
        task.fragment.maskView.invalidateMask();
    }
}
