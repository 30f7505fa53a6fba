/*
 * UI-thread start of auto smoothing: applies the saved hand level, checks the mode switch, shows
 * the strength only when hot areas are off, then closes the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;

class SmoothStartRunnable implements Runnable {
    final SmoothTask smoothTask;

    SmoothStartRunnable(SmoothTask smoothTask) {
        this.smoothTask = smoothTask;
    }

    @Override
    public void run() {
        smoothTask.fragment.applyAutoLevel(smoothTask.fragment.handValue);
        this.smoothTask.fragment.setModeChecked(true);
        if (!BeautyImageManager.getInstance().isHotAreaEnabled()) {
            smoothTask.fragment.showStrength(smoothTask.fragment.handValue, true);
        }
        this.smoothTask.fragment.dismissWaitingDialog();
    }
}
