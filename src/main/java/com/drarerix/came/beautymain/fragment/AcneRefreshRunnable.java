/*
 * Follow-up posted by AcneTask after its commit: resets the module through the fragment's
 * superclass path, redraws the aiming view and closes the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

class AcneRefreshRunnable implements Runnable {
    final AcneTask task;

    AcneRefreshRunnable(AcneTask acneTask) {
        this.task = acneTask;
    }

    @Override
    public void run() {
        AcneFragment.callSuperResetModule(this.task.fragment);
        this.task.fragment.aimingImageView.refreshImage();
        this.task.fragment.dismissWaitingDialog();
    }
}
