/*
 * Runnable that opens TallerActivity on the UI thread. It carries the statistics UUID, starts the
 * activity without a transition animation, waits for a result with request code 25, and reports
 * the click.
 */
package com.drarerix.came.beautymain.activity;

import android.content.Intent;

class LaunchTallerRunnable implements Runnable {
    final TallerReadyListener owner;

    LaunchTallerRunnable(TallerReadyListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // The flag is set on the host before it leaves for the new activity.
        owner.activity.skipAnalytics = true;
        Intent i = new Intent(owner.activity, TallerActivity.class);
        i.putExtra("IMAGE_STATISTICS_UUID", owner.activity.statisticsUuid);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        owner.activity.startActivityForResult(i, 25);

        owner.activity.reportBeautyClick("增高");
    }
}
