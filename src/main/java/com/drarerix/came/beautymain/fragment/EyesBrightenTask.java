package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;

/**
 * Runs on the UI thread when the brighten init found a face: the default level goes on in auto
 * mode, its value shows unless hot areas are on, and loading is hidden last.
 */
class EyesBrightenTask implements Runnable {
    final EyesBrightenInitTask task;

    EyesBrightenTask(EyesBrightenInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.applyAutoLevel(task.fragment.handValue);
        task.fragment.setModeChecked(true);
        if (!BeautyImageManager.getInstance().isHotAreaEnabled()) {
            EyesBrightenFragment.updateValueText(task.fragment, task.fragment.handValue, true);
        }
        task.fragment.dismissWaitingDialog();
    }
}
