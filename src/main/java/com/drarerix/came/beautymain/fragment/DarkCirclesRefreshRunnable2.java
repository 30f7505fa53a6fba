package com.drarerix.came.beautymain.fragment;

/**
 * Process End, callback on UI thread
 */

class DarkCirclesRefreshRunnable2 implements Runnable {
    final DarkCirclesTask2 task;

    DarkCirclesRefreshRunnable2(DarkCirclesTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.hideLoading();
        // Invalidates the mask after processing so it redraws from the new model.
        DarkCirclesFragment.onProcessFinished(task.fragment);
        task.fragment.maskView.invalidateMask();
    }
}
