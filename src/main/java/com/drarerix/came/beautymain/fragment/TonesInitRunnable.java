/*
 * UI step after tone setup: a selected tone is applied, the no-face notice is held visible with
 * holdVisible(2000) when the renderer finds no face, and the waiting dialog closes last.
 */
package com.drarerix.came.beautymain.fragment;

/**
 * 肤色初始化完成后的任务。
 *
 */
class TonesInitRunnable implements Runnable {

    @Override
    public void run() {
        if (task.fragment.selectedTones != null) {
            TonesFragment.applyTone(task.fragment, task.fragment.selectedTones);
        }
        if (!task.fragment.toneRenderer.hasFace()) {
            task.fragment.noFaceToast.holdVisible(2000);
        }
        task.fragment.dismissWaitingDialog();
    }

    TonesInitRunnable(TonesInitTask task) {
        this.task = task;
    }

    final TonesInitTask task;
}
