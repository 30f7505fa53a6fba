package com.drarerix.came.beautymain.fragment;

class ShowHandModeBarRunnable implements Runnable {
    final ExitHandModeTask task;

    ShowHandModeBarRunnable(ExitHandModeTask task) {
        this.task = task;
    }

    public void run() {
        // The hand bar is shown before the dialog is dismissed.
        this.task.fragment.showHandModeBar();
        this.task.fragment.dismissWaitingDialog();
    }
}
