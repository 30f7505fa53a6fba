/*
 * Dialog callback that closes the confirm activity when the dialog is accepted and leaves it open
 * when refused.
 */
package com.elrovio.camera.beauty;

import com.drarerix.came.util.CommonDialog;

class ActivityFinishCallback implements CommonDialog.DialogCallback {
    final SelfieConfirmActivity activity;

    ActivityFinishCallback(SelfieConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        activity.finish();
    }

    @Override
    public void onRefuse() {

    }
}
