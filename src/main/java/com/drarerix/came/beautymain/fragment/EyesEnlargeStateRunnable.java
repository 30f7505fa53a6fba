/*
 * UI step after the save task: the dialog closes and the module resets. Without the hot area the
 * aiming view resets; otherwise, when an intuitive UI test group is on, the aim point shows and
 * the cause of the close is reported, a touch or the close button.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

/**
 * 更新状态的任务。
 *
 */
class EyesEnlargeStateRunnable implements Runnable {

    @Override
    public void run() {
        task.fragment.dismissWaitingDialog();
        EyesEnlargeFragment.callSuperResetModule(task.fragment);
        if (!task.fragment.eyeEnlargeProcessor.getImageManager().isHotAreaEnabled()) {
            task.fragment.aimingView.resetView();
        } else if (AbTestUtils.isAnyIntuitiveUi()) {
            task.fragment.aimingView.setShowAimPoint(true);
            EyesEnlargeFragment.reportEyeOperation(task.fragment, task.fragment.dismissedByTouch ? "其他" : "点打叉");
        }
    }

    EyesEnlargeStateRunnable(EyesEnlargeSaveTask task) {
        this.task = task;
    }

    final EyesEnlargeSaveTask task;
}
