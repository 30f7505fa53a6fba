package com.drarerix.came.beautymain.fragment;

class AcneUpdateRunnable implements Runnable {
    final AcneApplyTask2 task;

    AcneUpdateRunnable(AcneApplyTask2 acneApplyTask2) {
        this.task = acneApplyTask2;
    }

    @Override
    public void run() {
        // Hides progress and redraws the image before the dialog goes.
        AcneFragment.access$14800(this.task.fragment);
        this.task.fragment.aimingImageView.refreshImage();
        this.task.fragment.dismissWaitingDialog();
    }
}
