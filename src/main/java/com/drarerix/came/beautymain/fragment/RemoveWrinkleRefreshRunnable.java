/*
 * Runnable posted by RemoveWrinkleTask after its commit: closes the waiting dialog, refreshes the
 * fragment's progress and redraws the result view's mask.
 */
package com.drarerix.came.beautymain.fragment;

class RemoveWrinkleRefreshRunnable implements Runnable {
    final RemoveWrinkleTask task;

    RemoveWrinkleRefreshRunnable(RemoveWrinkleTask removeWrinkleTask) {
        this.task = removeWrinkleTask;
    }

    @Override
    public void run() {
        this.task.fragment.dismissWaitingDialog();
        RemoveWrinkleFragment.refreshProgress(this.task.fragment);
        this.task.fragment.resultView.invalidateMask();
    }
}
