/*
 * Runnable that, when run, schedules AcneHideRunnable 500 ms later on a new Handler.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Handler;

class BeautyFilterDelayTask implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterDelayTask(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.fragment = beautyFilterEffectsFragment;
    }

    @Override
    public void run() {
        // new Handler() binds to the current thread's Looper, so run must be called on a thread
        // that has one.
        new Handler().postDelayed(new AcneHideRunnable(this), 500);
    }
}
