package com.elrovio.camera.beauty;

/**
 * Confirm resumes the source image paused before the popup, then finishes; cancel just finishes.
 */
class ConfirmActivityCallback implements ArPopupDialog.ActionListener {
    final SelfieConfirmActivity activity;

    ConfirmActivityCallback(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.binding.sourceImageView.resume();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
