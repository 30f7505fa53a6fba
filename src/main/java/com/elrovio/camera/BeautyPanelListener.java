/*
 * Forwards BeautyPanel callbacks to ArVideoConfirmActivity: onFinish closes it at once, while
 * onDelayFinish only sets its finishOnStop flag.
 */
package com.elrovio.camera;

import com.elrovio.camera.beauty.BeautyPanel;

class BeautyPanelListener implements BeautyPanel.Callback {

    final ArVideoConfirmActivity activity;

    BeautyPanelListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onDelayFinish() {
        activity.finishOnStop = true;
    }
}
