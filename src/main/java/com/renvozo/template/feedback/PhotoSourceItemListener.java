package com.renvozo.template.feedback;

import android.content.DialogInterface;

/**
 * Runs the source picked in the photo source dialog: 0 is the album, 1 the camera.
 */
class PhotoSourceItemListener implements DialogInterface.OnClickListener {

    final FeedbackPictureSelectActivity activity;

    PhotoSourceItemListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.selectFromAlbum();
        } else if (which == 1) {
            activity.selectFromCamera();
        }
    }
}
