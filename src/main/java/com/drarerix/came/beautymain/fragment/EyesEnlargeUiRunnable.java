/*
 * Follow-up of EyesEnlargeResizeTask that closes the waiting dialog and applies the module default
 * before updating the aiming view.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class EyesEnlargeUiRunnable implements Runnable {
    final EyesEnlargeResizeTask resizeTask;

    EyesEnlargeUiRunnable(EyesEnlargeResizeTask eyesEnlargeResizeTask) {
        this.resizeTask = eyesEnlargeResizeTask;
    }

    @Override
    public void run() {
        this.resizeTask.fragment.dismissWaitingDialog();
        EyesEnlargeFragment.callSuperApplyModuleDefault(this.resizeTask.fragment);
        // Without a hot area the aiming image is redrawn; with one, the aim point is shown only
        // when the intuitive-UI test is active, otherwise nothing more happens.
        if (!this.resizeTask.fragment.eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            this.resizeTask.fragment.aimingView.refreshImage();
        } else if (AbTestUtils.isAnyIntuitiveUi()) {
            this.resizeTask.fragment.aimingView.setShowAimPoint(true);
        }
    }
}
