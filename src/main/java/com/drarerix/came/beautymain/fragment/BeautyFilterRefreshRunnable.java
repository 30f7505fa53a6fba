/*
 * Runnable posted by BeautyFilterCallback when rendering starts; it only shows the fragment's
 * waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

class BeautyFilterRefreshRunnable implements Runnable {
    final BeautyFilterCallback callback;

    BeautyFilterRefreshRunnable(BeautyFilterCallback beautyFilterCallback) {
        this.callback = beautyFilterCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.showWaitingDialog();
    }
}
