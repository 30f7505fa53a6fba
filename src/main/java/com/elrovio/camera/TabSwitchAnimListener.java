package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After a tab switch animation ends, this reports a ratio change to the mode-switch listener. It
 * does so only when the capture mode differs from the last one and a listener is set, and it
 * passes animate through unchanged.
 */
class TabSwitchAnimListener extends AnimatorListenerAdapter {

    final CameraSwitchTab tab;
    final boolean animate;

    TabSwitchAnimListener(CameraSwitchTab tab, boolean animate) {
        this.tab = tab;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (tab.lastCaptureMode != tab.captureMode && tab.modeSwitchListener != null) {
            tab.modeSwitchListener.onRatioChange(tab.lastCaptureMode, tab.captureMode, animate);
        }
    }
}
