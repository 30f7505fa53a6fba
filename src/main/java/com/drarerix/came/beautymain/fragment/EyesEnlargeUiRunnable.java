package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class EyesEnlargeUiRunnable implements Runnable {
    final EyesEnlargeResizeTask fragment;

    EyesEnlargeUiRunnable(EyesEnlargeResizeTask eyesEnlargeResizeTask) {
        this.fragment = eyesEnlargeResizeTask;
    }

    @Override
    public void run() {
        // Runs on the UI thread after the resize step has been pushed.
        this.fragment.fragment.dismissWaitingDialog();
        EyesEnlargeFragment.callSuperApplyModuleDefault(this.fragment.fragment);
        // With the hot area disabled only the image refreshes; with it enabled, the tip shows only
        // when AbTestUtils allows it.
        if (!this.fragment.fragment.eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            this.fragment.fragment.aimingView.refreshImage();
        } else if (AbTestUtils.isAnyIntuitiveUi()) {
            this.fragment.fragment.aimingView.setShowAimPoint(true);
        }
    }
}
