package com.elrovio.camera.beauty;

import com.elrovio.camera.montage.MontageConfig;

/**
 * Points the user at the share button, which leads on to the avatar, once the button has been laid
 * out; the guide is shown only once.
 */
class MontageGuideRunnable implements Runnable {

    final SelfieConfirmActivity activity;

    MontageGuideRunnable(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        MontageConfig.setGuideShown(activity, true);
        activity.binding.shareContainer.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300L)
                .withEndAction(() -> activity.binding.shareContainer.animate().scaleX(1f).scaleY(1f).setDuration(300L).start())
                .start();
    }
}
