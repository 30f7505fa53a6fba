/*
 * Runnable posted by BeautyFilterCallback when rendering completes; it only dismisses the
 * fragment's waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

class BeautyFilterUpdateRunnable implements Runnable {
    final BeautyFilterCallback callback;

    BeautyFilterUpdateRunnable(BeautyFilterCallback beautyFilterCallback) {
        this.callback = beautyFilterCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.dismissWaitingDialog();
    }
}
