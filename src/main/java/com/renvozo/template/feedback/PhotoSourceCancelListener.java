package com.renvozo.template.feedback;

import android.content.DialogInterface;

/**
 * Closes the picture selection when the photo source dialog is cancelled.
 */
class PhotoSourceCancelListener implements DialogInterface.OnClickListener {

    final FeedbackPictureSelectActivity activity;

    PhotoSourceCancelListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
