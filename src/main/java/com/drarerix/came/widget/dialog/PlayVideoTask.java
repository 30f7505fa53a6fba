/*
 * Starts a purchase dialog's video only if the dialog is still added and visible when the task
 * runs, then hides the dialog's cover view 800 ms after playback calls back.
 */
package com.drarerix.came.widget.dialog;

import android.view.View;

import com.drarerix.came.widget.VideoPlayView;

class PlayVideoTask implements Runnable {

  final PurchaseDialog dialog;
  final VideoPlayView videoView;
  final String url;

  PlayVideoTask(PurchaseDialog dialog, VideoPlayView videoView, String url) {
    this.dialog = dialog;
    this.videoView = videoView;
    this.url = url;
  }

  @Override
  public void run() {
    if (dialog.isAdded() && dialog.isVisible()) {
      videoView.setVisibility(View.VISIBLE);
      videoView.playVideo(url, () -> {
        videoView.postDelayed(() -> {
          dialog.coverView.setVisibility(View.INVISIBLE);
        }, 800);
      });
    }
  }
}
