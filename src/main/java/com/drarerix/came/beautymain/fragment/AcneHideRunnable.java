package com.drarerix.came.beautymain.fragment;

import android.view.View;

class AcneHideRunnable implements Runnable {
    final BeautyFilterDelayTask task;

    AcneHideRunnable(BeautyFilterDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Hides the progress view and clears the left clip to 0, then redraws.
        this.task.fragment.progressView.setVisibility(View.GONE);
        this.task.fragment.clipLayout.setLeftClip(0);
        this.task.fragment.clipLayout.invalidateClip();
    }
}
