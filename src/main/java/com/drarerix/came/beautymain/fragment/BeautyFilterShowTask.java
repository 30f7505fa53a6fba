/*
 * Runnable that schedules BeautyFilterHideTask 500 ms later on a new Handler bound to the calling
 * thread's Looper.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Handler;

class BeautyFilterShowTask implements Runnable {
    final BeautyFilterEffectsFragment owner;

    BeautyFilterShowTask(BeautyFilterEffectsFragment beautyFilterEffectsFragment) {
        this.owner = beautyFilterEffectsFragment;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new BeautyFilterHideTask(this), 500);
    }
}
