/*
 * Wraps a toast as a Runnable, so showing a fixed message in the activity's context can be posted
 * to another thread's queue.
 */
package com.drarerix.came.beautymain.activity;

import android.content.Context;

import com.drarerix.came.util.common.ToastUtils;

class ToastRunnable implements Runnable {

    private final TallerActivity activity;
    private final String message;

    ToastRunnable(TallerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.show((Context) activity, message);
    }
}
