/*
 * Listener for the help video: when playback stops it makes the start picture in the fragment's
 * dialog view visible again, which needs dialogView to be set by then.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.drarerix.came.widget.VideoPlayView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class RemoveWrinkleHelpListener implements VideoPlayView.PlayListener {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleHelpListener(RemoveWrinkleFragment removeWrinkleFragment) {
        this.fragment = removeWrinkleFragment;
    }

    @Override
    public void onPlayStopped() {
        this.fragment.dialogView.findViewById(R.id.iv_help_gif_start_pic).setVisibility(View.VISIBLE);
    }
}
