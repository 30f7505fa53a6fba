/*
 * Maps pen lifecycle events to MosaicActivity messages. Touch down sends 0, touch up and render
 * completion both send 4, and surface changes and readiness do nothing.
 */
package com.drarerix.came.beautymain.activity;

import com.renvozo.mtlab.beautyplus.magicpen.PenLifecycleListener;

class PenStateListener implements PenLifecycleListener {
    final MosaicActivity activity;

    PenStateListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPenSurfaceChanged() {
    }

    @Override
    public void onPenRendered() {
        // onPenRendered is handled exactly like onPenTouchUp and sends message 4.
        onPenTouchUp();
    }

    @Override
    public void onPenTouchUp() {
        activity.sendMessage(4);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onPenTouchDown() {
        activity.sendMessage(0);
    }
}
