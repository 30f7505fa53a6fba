package com.drarerix.came.beautymain.fragment;

import com.elrovio.camera.CameraStateHelper;

/**
 * The paid filter dialog opened from the filter name's paid tag: once the group is unlocked the
 * tag goes away.
 */
class PaidIconUnlockListener implements CameraStateHelper.CameraStateListener {
    final BeautyFilterEffectsFragment fragment;

    PaidIconUnlockListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(boolean success) {
        if (success && fragment.filterInfoPanel != null) {
            fragment.filterInfoPanel.hidePaidTag();
        }
    }

    @Override
    public void onCancel(boolean fromRecord) {
    }
}
