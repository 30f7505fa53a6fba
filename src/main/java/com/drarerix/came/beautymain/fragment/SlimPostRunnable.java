/*
 * Finishes a slim save on the UI thread. It closes the waiting dialog and runs the base apply
 * through SlimFragment's bridge, then resets the zoom if hot areas are off, or re-enables the aim
 * point when AbTestUtils.isUnsupported() is true.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class SlimPostRunnable implements Runnable {

    final SlimStackTask task;

    SlimPostRunnable(SlimStackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        SlimFragment.callSuperApply(task.fragment);
        if (!task.fragment.slimFaceProcessor.getImageManager().isHotAreaEnabled()) {
            task.fragment.slimImageView.resetScale();
        } else if (AbTestUtils.isUnsupported()) {
            task.fragment.slimImageView.enableAimPoint();
        }
    }
}
