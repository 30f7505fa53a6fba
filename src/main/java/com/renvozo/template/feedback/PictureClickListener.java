package com.renvozo.template.feedback;

import android.view.View;

/**
 * Tells the picture fragment's listener that the picture was tapped; nothing happens without one.
 */
class PictureClickListener implements View.OnClickListener {

    final FeedbackPictureShowFragment fragment;

    PictureClickListener(FeedbackPictureShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onPictureClicked();
        }
    }
}
