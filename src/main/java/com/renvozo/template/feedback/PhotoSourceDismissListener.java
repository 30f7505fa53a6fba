package com.renvozo.template.feedback;

import android.content.DialogInterface;

/**
 * Told when the photo source dialog closes. The dialog closes after a source is picked or cancel
 * is pressed, and those listeners act, so nothing is left to do here.
 */
class PhotoSourceDismissListener implements DialogInterface.OnDismissListener {

    final FeedbackPictureSelectActivity activity;

    PhotoSourceDismissListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
