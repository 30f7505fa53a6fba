/*
 * UI-thread runnable that sets skipAnalytics on the listener's activity, then starts MagicActivity
 * for a result with request code 33.
 */
package com.drarerix.came.beautymain.activity;

import android.content.Intent;

class MagicLaunchTask implements Runnable {
    final GlViewReadyListener listener;

    MagicLaunchTask(GlViewReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() { listener.activity.skipAnalytics = true;
        Intent intent = new Intent(listener.activity, MagicActivity.class);
        listener.activity.startActivityForResult(intent, 33);
    }
}
