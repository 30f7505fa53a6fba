/*
 * Runnable posted for AcneCommitTask: applies the module default through the fragment's superclass
 * hook, redraws the aiming view and closes the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

class AcneUpdateRunnable implements Runnable {
    final AcneCommitTask task;

    AcneUpdateRunnable(AcneCommitTask acneCommitTask) {
        this.task = acneCommitTask;
    }

    @Override
    public void run() {
        AcneFragment.callSuperApplyModuleDefault(this.task.fragment);
        this.task.fragment.aimingImageView.refreshImage();
        this.task.fragment.dismissWaitingDialog();
    }
}
