package com.drarerix.came.beautymain.fragment;

class UndoRunnable implements Runnable {
    final GestureBlurTask task;

    UndoRunnable(GestureBlurTask task) {
        this.task = task;
    }

    public void run() {
        // The hand bar is shown before the dialog is dismissed.
        this.task.fragment.showHandModeBar();
        this.task.fragment.dismissWaitingDialog();
    }
}
