/*
 * Runnable that stops any animation on the activity's bucket tip, then sets the tip to GONE so it
 * takes no layout space.
 */
package com.drarerix.came.album;

import android.view.View;

class HideBucketTipRunnable implements Runnable {
    final ActivityAlbum activity;

    HideBucketTipRunnable(ActivityAlbum activityAlbum) {
        activity = activityAlbum;
    }

    @Override
    public void run() {
        activity.bucketTip.clearAnimation();
        activity.bucketTip.setVisibility(View.GONE);
    }
}
