/*
 * Finishes teeth-whitening setup for TeethWhitenInitTask, reaching the fragment only through that
 * task's fragment field.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;

class TeethWhitenRefreshTask implements Runnable {
    final TeethWhitenInitTask initTask;

    TeethWhitenRefreshTask(TeethWhitenInitTask task) {
        this.initTask = task;
    }

    @Override
    public void run() {
        // Shows the simplified bar when it is available, otherwise applies handValue as the auto
        // level. The value tip appears only without a hot area. A pending finger guide is shown
        // once after the dialog closes, because guidePending is cleared before showFingerGuide
        // runs.
        if (this.initTask.fragment.isAutoWhitenAvailable()) {
            this.initTask.fragment.showWhitenUi();
        } else {
            this.initTask.fragment.applyAutoLevel(this.initTask.fragment.handValue);
        }

        if (!BeautyImageManager.getInstance().isHotAreaEnabled() && this.initTask.fragment.activity != null) {
            TeethWhitenFragment.showProgress(this.initTask.fragment, this.initTask.fragment.handValue, true);
        }

        this.initTask.fragment.dismissWaitingDialog();
        if (this.initTask.fragment.guidePending) {
            this.initTask.fragment.guidePending = false;
            this.initTask.fragment.showFingerGuide();
        }

    }
}
