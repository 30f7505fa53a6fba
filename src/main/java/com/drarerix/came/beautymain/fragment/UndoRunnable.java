package com.drarerix.came.beautymain.fragment;

class UndoRunnable implements Runnable {
    final GestureBlurTask task;

    UndoRunnable(GestureBlurTask task) {
        this.task = task;
    }

    public void run() {
        // Undo runs before the dialog is dismissed.
        this.task.fragment.onUndo();
        this.task.fragment.dismissWaitingDialog();
    }
}
