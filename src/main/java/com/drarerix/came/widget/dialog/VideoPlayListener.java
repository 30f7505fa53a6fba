/*
 * Makes the purchase dialog's cover view visible again whenever its video player reports that
 * playback has stopped.
 */
package com.drarerix.came.widget.dialog;

import android.view.View;

import com.drarerix.came.widget.VideoPlayView;

class VideoPlayListener implements VideoPlayView.PlayListener {

  final PurchaseDialog dialog;

  VideoPlayListener(PurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onPlayStopped() {
    dialog.coverView.setVisibility(View.VISIBLE);
  }
}
