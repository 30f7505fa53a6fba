package com.drarerix.came.beautymain.fragment;

/**
 * Posted when a render starts, to show the waiting dialog.
 */
class BeautyFilterRefreshRunnable implements Runnable {
    final BeautyFilterCallback fragment;

    BeautyFilterRefreshRunnable(BeautyFilterCallback beautyFilterCallback) {
        this.fragment = beautyFilterCallback;
    }

    @Override
    public void run() {
        // Reaches the fragment through the render callback that created this runnable.
        this.fragment.fragment.showWaitingDialog();
    }
}
