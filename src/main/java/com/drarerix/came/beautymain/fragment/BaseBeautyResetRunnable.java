/*
 * Runnable that ends the fragment's start-up phase: it clears the barrier and the pending task,
 * closes the waiting dialog, then refreshes on the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

class BaseBeautyResetRunnable implements Runnable {
    final BaseBeautyModuleFragment fragment;

    BaseBeautyResetRunnable(BaseBeautyModuleFragment baseBeautyModuleFragment) {
        this.fragment = baseBeautyModuleFragment;
    }

    public void run() {
        // The start-up barrier trips once; later tasks refresh through refreshView.
        this.fragment.barrier = null;
        this.fragment.pendingTask = null;
        this.fragment.dismissWaitingDialog();
        this.fragment.refreshOnUiThread();
    }
}
