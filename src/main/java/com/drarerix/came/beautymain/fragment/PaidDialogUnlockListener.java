package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.widget.ActionChain;
import com.elrovio.camera.CameraStateHelper;

/**
 * The paid filter dialog opened on apply: once the group is unlocked the apply chain goes on to its
 * next step; a cancelled or failed unlock ends it there.
 */
class PaidDialogUnlockListener implements CameraStateHelper.CameraStateListener {
    final BeautyFilterEffectsFragment fragment;
    final ActionChain step;

    PaidDialogUnlockListener(BeautyFilterEffectsFragment fragment, ActionChain step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(boolean success) {
        if (success && fragment.activity != null) {
            step.next();
        }
    }

    @Override
    public void onCancel(boolean fromRecord) {
    }
}
