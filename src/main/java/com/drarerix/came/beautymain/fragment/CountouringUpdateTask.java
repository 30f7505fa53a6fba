/*
 * A runnable that closes the owning task's fragment's waiting dialog and refreshes its edit state,
 * then hides or shows the process view depending on whether the contouring controller found a
 * face.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

class CountouringUpdateTask implements Runnable {
    final CountouringTask owner;

    CountouringUpdateTask(CountouringTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.dismissWaitingDialog();
        owner.fragment.refreshEditState();

        // With no face, the process view is shown and the mode is reported only when AbTestUtils
        // enables an intuitive UI; otherwise the view is left as it was.
        if (owner.fragment.contouringController.hasFace()) {
            owner.fragment.processView.hide();
        } else if (AbTestUtils.isAnyIntuitiveUi()) {
            owner.fragment.processView.show();
            owner.fragment.reportMode(owner.fragment.autoMode ? "其他" : "点打叉");

        }
    }
}
