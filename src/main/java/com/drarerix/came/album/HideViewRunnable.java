/*
 * Runnable that sets the activity's album selector to GONE, which hides it and frees its layout
 * space.
 */
package com.drarerix.came.album;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ActivityAlbum activity;

    HideViewRunnable(ActivityAlbum activityAlbum) {
        activity = activityAlbum;
    }

    @Override
    public void run() {
        activity.albumSelector.setVisibility(View.GONE);
    }
}
