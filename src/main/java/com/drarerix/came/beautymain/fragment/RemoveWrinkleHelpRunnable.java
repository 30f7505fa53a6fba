/*
 * Starts the help video inside the purchase dialog: it shows the video view, plays gifPath, and
 * hides the dialog's start picture 800 ms after playVideo invokes its callback.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class RemoveWrinkleHelpRunnable implements Runnable {

    final RemoveWrinkleFragment fragment;
    final VideoPlayView videoView;
    final String gifPath;

    RemoveWrinkleHelpRunnable(RemoveWrinkleFragment fragment, VideoPlayView videoView, String gifPath) {
        this.fragment = fragment;
        this.videoView = videoView;
        this.gifPath = gifPath;
    }

    @Override
    public void run() {
        // Does nothing if the dialog was never created or is no longer showing by the time this
        // runs.
        if (fragment.purchaseDialog == null || !fragment.purchaseDialog.isShowing()) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.playVideo(gifPath, () -> videoView.postDelayed(() -> fragment.dialogView.findViewById(R.id.iv_help_gif_start_pic).
                setVisibility(View.INVISIBLE), 800L));
    }
}
