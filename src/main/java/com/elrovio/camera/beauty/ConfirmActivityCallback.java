package com.elrovio.camera.beauty;

/**
 * Confirm applies the confirm view before finishing; cancel just finishes.
 */
class ConfirmActivityCallback implements ArPopupDialog.ActionListener {
    final SelfieConfirmActivity activity;

    ConfirmActivityCallback(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.binding.confirmView.confirm();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
