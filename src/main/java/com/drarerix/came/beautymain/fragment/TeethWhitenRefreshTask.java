package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;

/**
 * Runs on the UI thread after the teeth-whiten GL setup, switching the fragment into either the
 * auto-whiten layout or the face progress view.
 */
class TeethWhitenRefreshTask implements Runnable {
    final TeethWhitenGlTask fragment;

    TeethWhitenRefreshTask(TeethWhitenGlTask task) {
        this.fragment = task;
    }

    @Override
    public void run() {
        if (this.fragment.whitenFragment.isAutoWhitenAvailable()) {
            this.fragment.whitenFragment.showWhitenUi();
        } else {
            this.fragment.whitenFragment.setFaceProgress(this.fragment.whitenFragment.currentProgress);
        }

        // Without a hot area the current level is shown as a real-time tip, and only while the
        // fragment is still attached to an activity.
        if (!BeautyImageManager.getInstance().isHotAreaEnabled() && this.fragment.whitenFragment.activity != null) {
            TeethWhitenFragment.access$22000(this.fragment.whitenFragment, this.fragment.whitenFragment.currentProgress, true);
        }

        this.fragment.whitenFragment.dismissLoading();
        // The guide flag is cleared before showing so the finger guide plays at most once per
        // pending request.
        if (this.fragment.whitenFragment.guidePending) {
            this.fragment.whitenFragment.guidePending = false;
            this.fragment.whitenFragment.showFingerGuide();
        }

    }
}
