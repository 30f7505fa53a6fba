package com.elrovio.camera.beauty;

import android.view.View;

/**
 * Shows the first-use tip once the save button has been laid out.
 */
class ShowTipRunnable implements Runnable {

    final MovieActivity activity;

    ShowTipRunnable(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tipView != null && !activity.isFinishing()) {
            activity.tipView.setVisibility(View.VISIBLE);
        }
    }
}
