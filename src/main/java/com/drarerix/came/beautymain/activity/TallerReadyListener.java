/*
 * Surface-ready callback that waits for the GL surface and then posts LaunchTallerRunnable to the
 * UI thread. That runnable reads the activity through this listener's field.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;

class TallerReadyListener implements MTGLSurfaceView.SurfaceReadyListener {
    final MainActivityBeauty activity;

    TallerReadyListener(MainActivityBeauty beauty) {
        activity = beauty;
    }

    @Override
    public void onSurfaceReady() {
        // The launch is posted through runOnUiThread, whichever thread calls onSurfaceReady.
        activity.runOnUiThread(new LaunchTallerRunnable(this));
    }
}
