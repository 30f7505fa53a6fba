package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;

/**
 * Runs on the UI thread after the teeth-whiten GL setup, switching the fragment into either the
 * auto-whiten layout or the face progress view.
 */
class TeethWhitenRefreshTask implements Runnable {
    final TeethWhitenInitTask fragment;

    TeethWhitenRefreshTask(TeethWhitenInitTask task) {
        this.fragment = task;
    }

    @Override
    public void run() {
        if (this.fragment.fragment.isAutoWhitenAvailable()) {
            this.fragment.fragment.showWhitenUi();
        } else {
            this.fragment.fragment.applyAutoLevel(this.fragment.fragment.handValue);
        }

        // Without a hot area the current level is shown as a real-time tip, and only while the
        // fragment is still attached to an activity.
        if (!BeautyImageManager.getInstance().isHotAreaEnabled() && this.fragment.fragment.activity != null) {
            TeethWhitenFragment.showProgress(this.fragment.fragment, this.fragment.fragment.handValue, true);
        }

        this.fragment.fragment.dismissWaitingDialog();
        // The guide flag is cleared before showing so the finger guide plays at most once per
        // pending request.
        if (this.fragment.fragment.guidePending) {
            this.fragment.fragment.guidePending = false;
            this.fragment.fragment.showFingerGuide();
        }

    }
}
