package com.drarerix.came.beautymain.activity;

import com.renvozo.mtlab.beautyplus.magicpen.PenLifecycleListener;

/**
 * Forwards pen events to the activity as messages 4 and 0.
 */
class PenStateListener implements PenLifecycleListener {
    final MosaicActivity activity;

    PenStateListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onResume3() {
        // onResume3 is handled exactly like onStart4 and sends message 4.
        onStart4();
    }

    @Override
    public void onStart4() {
        activity.sendMessage(4);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onPause4() {
        activity.sendMessage(0);
    }
}
