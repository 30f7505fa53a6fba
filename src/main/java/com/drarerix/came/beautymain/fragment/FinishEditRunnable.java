package com.drarerix.came.beautymain.fragment;

class FinishEditRunnable implements Runnable {

    final ImageStackTask task;

    FinishEditRunnable(ImageStackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Prepare runs first, then the waiting dialog is closed, then the apply is finished; later
        // steps may rely on the earlier ones.
        task.fragment.onPrepare();
        task.fragment.dismissWaitingDialog();
        task.fragment.finishApply();
    }
}
