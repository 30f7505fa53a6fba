/*
 * UI-thread step after NewTonesLoadTask: sets tone strength to 0.5 with the flag true, passes
 * glValue truncated to int to onSkinChanged, then closes the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

class NewTonesDelayRunnable implements Runnable {
    final NewTonesLoadTask task;

    NewTonesDelayRunnable(NewTonesLoadTask newTonesLoadTask) {
        this.task = newTonesLoadTask;
    }

    public void run() {
        this.task.fragment.toneController.setStrength(0.5f, true);
        this.task.fragment.onSkinChanged((int) this.task.fragment.glValue);
        this.task.fragment.dismissWaitingDialog();
    }
}
