package com.drarerix.came.beautymain.fragment;

import android.view.View;

class AcneHideRunnable implements Runnable {
    final BeautyFilterDelayTask task;

    AcneHideRunnable(BeautyFilterDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Hides the left arrow and clears the left clip to 0, then redraws.
        this.task.fragment.leftArrowLayout.setVisibility(View.GONE);
        this.task.fragment.clipLayout.setLeftClip(0);
        this.task.fragment.clipLayout.refreshClip();
    }
}
