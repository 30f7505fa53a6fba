package com.drarerix.came.beautymain.fragment;

/**
 * Posted when a render finishes, to dismiss the waiting dialog.
 */
class BeautyFilterUpdateRunnable implements Runnable {
    final BeautyFilterCallback fragment;

    BeautyFilterUpdateRunnable(BeautyFilterCallback beautyFilterCallback) {
        this.fragment = beautyFilterCallback;
    }

    @Override
    public void run() {
        this.fragment.fragment.dismissWaitingDialog();
    }
}
