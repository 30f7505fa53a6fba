package com.drarerix.came.beautymain.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delayed steps of the taller screen: 1 after a reset (the lines come back once the first picture
 * is drawn), 3 after the seek bar is released (the stretch is committed and the lines come back).
 */
class TallerHandler extends Handler {
    private final WeakReference<TallerActivity> activityRef;

    TallerHandler(TallerActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        TallerActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.updateIndicateBlock();
                activity.setIndicateLinesVisible(true);
                break;
            case 3:
                activity.commitEffect();
                activity.setIndicateLinesVisible(true);
                break;
            default:
                break;
        }
    }
}
