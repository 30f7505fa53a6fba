/*
 * On the UI thread, shows the frame captured by FrameCaptureTask in the thumbnail view, then asks
 * the player controller to save the timeline to the task's save path.
 */
package com.drarerix.came.mtmvcore;

import android.graphics.Bitmap;

class ThumbnailUpdater implements Runnable {
    final FrameCaptureTask task;
    final Bitmap bitmap;
    ThumbnailUpdater(FrameCaptureTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        task.fragment.thumbView.setImageBitmap(bitmap);
        task.fragment.showThumbnail();
        task.fragment.playerController.saveTimeLine(task.fragment.timeLine, task.savePath);
    }
}
