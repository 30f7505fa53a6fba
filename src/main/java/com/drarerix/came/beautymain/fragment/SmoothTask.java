/*
 * Builds the skin-smoothing controller for the fragment and decides between auto and hand mode. It
 * creates the controller on the fragment's surface, installs it as the GL controller, attaches the
 * surface-ready listener and turns on enhanced processing except on low-end devices. In auto mode
 * it loads the saved smooth level and posts SmoothStartRunnable; otherwise it switches the UI to
 * hand mode.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.SkinSmoothController;
import app.beauty.pref.BeautyPreferences;

class SmoothTask extends NamedTask {
    final SmoothFragment fragment;

    SmoothTask(SmoothFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // Without a surface there is nothing to render into, so no controller is made.
        if (this.fragment.surfaceView == null) {
            return;
        }
        this.fragment.controller = new SkinSmoothController(this.fragment.getActivity(), this.fragment.surfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.controller);
        this.fragment.controller.attachListener(this.fragment.surfaceReadyListener);
        this.fragment.controller.setEnhanced(!DeviceUtil.isLowEndDevice(this.fragment.activity));
        // Auto mode is used unless the face check is on and the controller reports no face; in that
        // case the fragment falls back to hand mode.
        if (!this.fragment.isFeatureEnabled || this.fragment.controller.isAvailable()) {
            this.fragment.controller.setAutoEnabled(true);
            this.fragment.handValue = BeautyModuleConfig.getSmoothLevel();
            // The stored level is a percentage: 60 becomes a strength of 0.6.
            this.fragment.controller.setStrength(this.fragment.handValue / 100.0f);
            if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
                this.fragment.activity.runOnUiThread(new SmoothStartRunnable(this));
            }
            // The render listener that may close the page is attached only for this preference
            // group.
            if (BeautyPreferences.isIntuitiveUi20Group()) {
                this.fragment.controller.setGlListener(new SmoothStateListener(this));
            }
        } else {
            this.fragment.controller.setAutoEnabled(false);
            if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
                this.fragment.activity.runOnUiThread(() -> {
                    this.fragment.showNoFaceToast();
                    this.fragment.setModeChecked(false);
                    this.fragment.chooseHandMode();
                    this.fragment.dismissWaitingDialog();
                });
            }
        }
    }
}
